/*
 * Shows the history feed as a paged list of posts, or, in search mode, as a list filtered by the
 * text in the shared search field. ListTasks reads the request result, the accumulated list, the
 * page counter and the first-success flag from HistoryViewModel, then hands them with paging and
 * click callbacks to ListTasks_View, which does the drawing. Paging runs as a loop: the view calls
 * load when the last row is visible, and load requests the current page and advances the counter.
 * ListTasks resets the result once it succeeds. Audio in the posts plays through one MediaPlayer
 * owned by ListTasks_View, with the playing post tracked by its id.
 */
package com.ralbevel.it.ui.history

import android.media.MediaPlayer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.HistoryM
import com.ralbevel.it.api.models.HistoryRM
import com.ralbevel.it.app.ALL_CONST
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.BottomMenu
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.ShowLoadOrError
import com.ralbevel.it.uiComponents.posts.ItemPost
import com.ralbevel.it.uiComponents.posts.ItemPostGap
import com.ralbevel.it.vm.AppViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@Composable
fun ListTasks(
    controller: NavHostController? = null
    , appViewModel: AppViewModel = hiltViewModel()
    , viewModel: HistoryViewModel = hiltViewModel()
    , searchMode: Boolean = false
) {

    val screenWidth = LocalConfiguration.current.screenWidthDp
    val padding = (screenWidth * 0.0466).dp
    Modifier
        .padding(start = padding, top = padding, end = padding)
        .fillMaxSize()

    val historySearchField by appViewModel.historySearchField.collectAsState()
    val historyGetRes by viewModel.historyGetRes.collectAsState()
    val listHistoryGetRes by viewModel.listHistoryGetRes.collectAsState()

    val page by viewModel.page.collectAsState()
    val query by viewModel.query.collectAsState()

    val firstSuccess by viewModel.firstSuccess.collectAsState()

    ListTasks_View(
        controller = controller
        , loading = historyGetRes is ApiResult.Loading
        , list = listHistoryGetRes
        , firstSuccess = firstSuccess
        , searchMode = searchMode
        , onClick = { item ->
            AppViewModel.setCurrentHistoryItem(item)
            controller?.navigate(ScreensTitles.HistoryItem.title)
        }
        , load = {
            // A page that came back short was the last one, so no further page is asked for.
            if (listHistoryGetRes.size >= ALL_CONST.PAGE_HISTORY * (page - 1)) {
                // Asks for the page the counter points at and then advances the counter, so the
                // next scroll to the bottom asks for the page after it. For example, with a page
                // size of 20 and page 3, the check above needs at least 40 rows already loaded.
                viewModel.historyGet(
                    HistoryRM(
                        page = page
                        , limit = ALL_CONST.PAGE_HISTORY
                    )
                )
                viewModel.setPage(page + 1)
            }
        }
    )

    // The rows come from listHistoryGetRes, not from this result, so a Success only needs
    // resetting here.
    if (historyGetRes is ApiResult.Success) {
        LOG.showLog("LIST SIZE = " + listHistoryGetRes.size)
        viewModel.HistoryGetReset()
    }

    // A null error message is shown as an empty string. Tapping the error resets the result, which
    // removes this error view.
    if (historyGetRes is ApiResult.Error) {
        val err = historyGetRes.error
        ShowLoadOrError(
            error = true
            , errorMessage = err ?: ""
            , onClick = {
                viewModel.HistoryGetReset()
            }
        )
    }

    if (searchMode) {
        // The effect is keyed on the search text, so each keystroke cancels the running effect and
        // starts a new one. The 500 ms delay therefore works as a debounce: only text left
        // unchanged for half a second reaches historyGet. The list is cleared at once, and page 1
        // with up to 200 rows is requested, with the query only when the field is not empty.
        LaunchedEffect(historySearchField) {
            viewModel.listHistoryGetRes.value = emptyList()

            delay(500L)

            if (historySearchField.isNotEmpty()) viewModel.historyGet(HistoryRM(1, 200, historySearchField))
            else viewModel.historyGet(HistoryRM(1, 200))
        }
    }
}

@Composable
fun ListTasks_View(
    controller: NavHostController? = null
    , loading: Boolean = false
    , list: List<HistoryM> = emptyList()
    , firstSuccess: Boolean = true
    , searchMode: Boolean = false
    , onClick: (HistoryM) -> Unit = {}
    , load: () -> Unit = {}
) {
    val listState = rememberLazyListState()

    // Обработчик звуковых файлов
    var isPlaying by rememberSaveable { mutableStateOf(false) }
    // Zero means no post is playing. Ids coming from posts as null are also stored as 0.
    var playingId by rememberSaveable { mutableIntStateOf(0) }

    var currentUrl by rememberSaveable { mutableStateOf("") }

    // There is one player for the whole list; every ItemPost gets this same instance.
    val mMediaPlayer = remember {
        MediaPlayer()
    }

    // срабатывает при смене currentUrl и запускает воспроизведение нового аудиофайла
    LaunchedEffect(currentUrl) {
        if (currentUrl.isNotEmpty()) {
            LOG.showLog("playing=INIT; " + currentUrl)

            // reset returns the player to the idle state, which setDataSource needs; otherwise
            // switching from a track that is playing or prepared would throw
            // IllegalStateException.
            mMediaPlayer.reset()

            mMediaPlayer.setDataSource(currentUrl)

            mMediaPlayer.prepareAsync()

            mMediaPlayer.setOnPreparedListener { mp ->
                mp.start()
            }

            // When a track finishes, all three playback states are cleared, so no post shows as
            // playing. Clearing currentUrl also lets the same URL start again later, because the
            // effect key changes.
            mMediaPlayer.setOnCompletionListener {
                isPlaying = false
                playingId = 0
                currentUrl = ""
            }
        }
    }

    // Keyed on the player instance, so onDispose runs only when this view leaves composition; the
    // player is stopped and released and the saved playback state is cleared.
    DisposableEffect(mMediaPlayer) {
        onDispose {
            LOG.showLog("STOOOPPPPP pause")
            mMediaPlayer.run {
                pause()
                stop()
                release()
                isPlaying = false
                playingId = 0
                currentUrl = ""
            }
        }
    }

    Box(
        modifier = Modifier
            .then(PaddingModifiers())
            .padding(top = dimensionResource(R.dimen.padding_top))
            .fillMaxSize()
        , contentAlignment = Alignment.TopStart
    ) {

        BackgroundLayer()

        LazyColumn(
            state = listState
            , contentPadding = PaddingValues(
                top = 10.dp
                , bottom = 10.dp
            )
            , verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {

            // Key 0 is used both here and for the paging spinner below, but the two sit in
            // opposite searchMode branches and never appear together. Post keys start at 1, and
            // the empty-list row uses -1.
            if (searchMode) {
                if (loading) {
                    item(key = 0, content = searchLoadingItem)
                }
            }

            // The "no messages" row waits for firstSuccess, so an empty list before the first
            // response does not show it.
            if (firstSuccess && list.isEmpty() && !loading) {
                item(key = -1) {
                    ItemPostGap(
                        txt = "Сообщений нет"
                    )
                }
            }
            list.forEachIndexed { ind, v: HistoryM ->

                val mDuration = v.audio_duration ?: 5

                val mType = "Type" + ((v.item_partition) ?: 0)

                item(
                    key = ind + 1
                ) {

                    ItemPost(
                        item = v
                        , examName = v.examName
                        , duration = mDuration
                        , mMediaPlayer = mMediaPlayer
                        , playingId = playingId
                        , setMediaPlayer = { url, id ->

                            if (url == null) {
                                // A null URL means pause: the player keeps its position so the
                                // same post can resume.
                                LOG.showLog("playing=PAUSE")
                                isPlaying = false
                                mMediaPlayer.pause()
                            }

                            else {

                                // Если тот же элемент, просто возобновляем
                                if (id == playingId) {
                                    // Same post as the one loaded, so the prepared source is
                                    // resumed instead of loaded again.
                                    LOG.showLog("playing=RESUME")
                                    isPlaying = true
                                    mMediaPlayer.start()
                                }
                                // Новый URL - меняем состояние, чтобы вызвался LaunchedEffect
                                else {
                                    // A different post: the current track is paused, and the new
                                    // id and URL are stored; changing currentUrl runs the
                                    // LaunchedEffect above, which resets the player and prepares
                                    // the new source.
                                    LOG.showLog("playing=NEW url = " + url)
                                    mMediaPlayer.pause()
                                    isPlaying = true
                                    playingId = id ?: 0
                                    currentUrl = url
                                }
                            }
                        }
                        , isPlaying = isPlaying
                        , type = mType
                        , click = { onClick(v) }
                    )
                }
            }
            // The spinner and spacer come after the posts; without the spacer, the last post would
            // sit under the bottom menu.
            if (!searchMode) {

                if (loading) {
                    item(key = 0, content = pageLoadingItem)
                }

                // Hide lastPage
                item(content = listBottomSpaceItem)
            }
        }

        if (!searchMode) {
            // zIndex 2 draws the bottom menu above the list, which scrolls underneath it.
            Box(
                modifier = Modifier
                    .then(PaddingModifiers())
                    .fillMaxSize()
                    .zIndex(2f)
                , contentAlignment = Alignment.BottomCenter
            ) {
                BottomMenu(
                    nav = controller
                )
            }
        }

    }

    // Подгрузка следующей страницы при прокрутке до последнего элемента списка
    if (!searchMode && !loading && list.size >= ALL_CONST.PAGE_HISTORY) {
        // The effect exists only while not loading and holding at least one full page. When
        // loading starts it leaves composition, which cancels collection, so load is not called
        // twice for the same bottom. snapshotFlow emits the index of the last visible row; with 20
        // rows, reaching index 19 triggers load.
        LaunchedEffect(listState) {
            snapshotFlow {
                listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
            }.collectLatest { lastVisibleIndex ->
                if (lastVisibleIndex == (list.size - 1)) {
                    LOG.showLog("ГРУЗИМ СНИЗУ loading=" + loading + ";")
                    load()
                }
            }
        }
    }
}
