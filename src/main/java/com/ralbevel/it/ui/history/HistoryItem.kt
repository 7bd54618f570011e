/*
 * Shows the selected history entry as one full-size post that can play its audio clip. HistoryItem
 * collects the view model's search field and then draws HistoryItem_View, which keeps a single
 * MediaPlayer for as long as it stays composed. The post calls back through setMediaPlayer to
 * pause, resume or start a new clip. Starting a new clip sets currentUrl, and that change reruns
 * the LaunchedEffect, which loads the clip into the player. The playback state is saved across
 * recreation, while the player is released when the view is disposed.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.posts.ItemPost
import com.ralbevel.it.vm.AppViewModel

@Composable
fun HistoryItem(navController: NavHostController? = null,
                model: AppViewModel = hiltViewModel(),)
{


    val historySearchField by model.historySearchField.collectAsState()


    HistoryItem_View()


}

@Composable
fun HistoryItem_View()
{

    val pagerState  = rememberLazyListState()

    var isPlaying by rememberSaveable { mutableStateOf(false) }
    // Zero means no clip is selected, and every reset path sets it back to zero.
    var playingId by rememberSaveable { mutableIntStateOf(0) }
    var currentUrl by rememberSaveable { mutableStateOf("") }

    // Held with remember rather than rememberSaveable, because a MediaPlayer cannot be saved; it
    // lives only as long as this composition.
    val mediaPlayer = remember { MediaPlayer() }



    // Keyed on currentUrl, so it runs only when the URL changes, and an empty string means there
    // is nothing to load; reset puts the player back to idle so setDataSource is allowed after
    // earlier playback.
    LaunchedEffect(currentUrl) {
        if (currentUrl.isNotEmpty()) {
            mediaPlayer.reset()
            mediaPlayer.setDataSource(currentUrl)
            // prepareAsync returns at once, and playback begins later in the prepared listener.
            mediaPlayer.prepareAsync()
            mediaPlayer.setOnPreparedListener { it.start() }
            // Clearing currentUrl on completion lets the same clip start again as a new one,
            // because the change from empty back to its URL reruns the effect.
            mediaPlayer.setOnCompletionListener {
                isPlaying = false
                playingId = 0
                currentUrl=""
            }
        }
    }

    // Resetting the saved state on dispose keeps a restored screen from showing a clip as playing
    // when no player holds it.
    DisposableEffect(mediaPlayer) {
        onDispose {
            LOG.showLog("STOOOPPPPP pause")
            mediaPlayer.pause()
            mediaPlayer.stop()
            mediaPlayer.release()

            isPlaying = false
            playingId = 0
            currentUrl = ""
        }
    }


    Box(modifier = Modifier
        .then(PaddingModifiers())
        .padding(top = dimensionResource(R.dimen.padding_top))
        .fillMaxSize()
        , contentAlignment = Alignment.TopStart
    )
    {

        BackgroundLayer()


        LazyColumn(
            state = pagerState,
            contentPadding = PaddingValues(vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            content = {
                item {

                    ItemPost(AppViewModel.currentHistoryItem,
                        AppViewModel.currentHistoryItem.examName,
                        AppViewModel.currentHistoryItem.audio_duration ?: 5,
                        mMediaPlayer = mediaPlayer,
                        playingId = playingId ,
                        setMediaPlayer = { url, id ->
                            if (url == null ){
                                LOG.showLog("playing=PAUSE")
                                isPlaying = false
                                mediaPlayer.pause()
                            }
                            else{
                                // The same id resumes from the paused position without reloading.
                                if (id == playingId){
                                    LOG.showLog("playing=RESUME")
                                    isPlaying = true
                                    mediaPlayer.start()
                                }
                                else{
                                    LOG.showLog("playing=NEW url = $url")
                                    // The old clip is paused here, but the new one is loaded only
                                    // when the effect sees the new currentUrl; a null id is stored
                                    // as 0.
                                    mediaPlayer.pause()
                                    isPlaying = true
                                    playingId = id ?: 0
                                    currentUrl = url  // Store URL for LaunchedEffect
                                }
                            } },
                        isPlaying = isPlaying,
                        type = "Type${AppViewModel.currentHistoryItem.item_partition ?: 0}",
                        isFull = true,
                        click = { },
                        )
                }
            }

        )

    }

}
