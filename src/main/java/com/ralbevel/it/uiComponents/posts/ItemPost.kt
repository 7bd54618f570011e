/*
 * Draws a post card built from one history item and a sample screen that lists such cards.
 * ItemPost takes its question text and media from the first history entry and its answer text from
 * the second. The caller owns the MediaPlayer and the selected audio id and receives play and
 * pause requests through setMediaPlayer. The card itself only polls the player's position to fill
 * the waveform, and seeks the player when the waveform is dragged. isFull switches between a
 * shortened list form and a full form that shows every image and the answer row. ItemPostType
 * turns the post type string into badge colours and a label, and ItemPost_View stacks five default
 * cards under a search field inside a swipe-to-refresh container.
 */
package com.ralbevel.it.uiComponents.posts

import android.media.MediaPlayer
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ralbevel.it.R
import com.ralbevel.it.api.models.HistoryM
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.tools.saveToBuffer
import com.ralbevel.it.ui.main.Tasks.video.YoutubePlayer
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.DefaultText
import com.ralbevel.it.uiComponents.barElements.ExamTitle1
import com.ralbevel.it.uiComponents.barElements.ExamTitle2
import com.ralbevel.it.uiComponents.barElements.TaskLineResult
import com.ralbevel.it.uiComponents.inputs_fields.SearchField
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.linc.audiowaveform.AudioWaveform
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * Card for one post: a type badge, an audio row when audio_file is set, then one media block
 * chosen by media_type (video, images or plain text), then the answer text. The row counts as
 * playing only when isPlaying is true and playingId equals item.audio_id. Progress is computed as
 * currentPosition in ms / 1000 / duration, so duration must be in seconds for wp to fall between 0
 * and 1. A tap anywhere on the card calls click.
 */
@Composable
fun ItemPost(
    item: HistoryM = HistoryM(),
    examName: String? = null,
    duration: Int = 0,
    mMediaPlayer: MediaPlayer? = null,
    playingId: Int = 0,
    setMediaPlayer: ( String?, Int?) -> Unit = { _, _ -> },
    isPlaying: Boolean = false,
    type: String? = TypePost.Type1.title,
    isFull: Boolean = false,
    click: () -> Unit = { }
) {

    val rad = 12.dp
    // Only entries 0 and 1 of history are read, and getOrNull keeps a short or null list from
    // throwing. With a single entry, message2 becomes "" and every media value still comes from
    // entry 0.
    val message = item.history?.getOrNull(0)?.content ?: ""
    val media_type = item.history?.getOrNull(0)?.media_type
    val images_url = item.history?.getOrNull(0)?.image_url
    val video_url = item.history?.getOrNull(0)?.video_url
    val message2 = item.history?.getOrNull(1)?.content ?: ""


    // wp is the waveform progress fraction that AudioWaveform fills. rememberSaveable keeps it,
    // and the tick counter, across configuration changes.
    var wp by rememberSaveable { mutableStateOf(0f) }
    var seconds by rememberSaveable { mutableStateOf(0) }
    // While this row's track plays, the effect is keyed on seconds and increments it after each
    // 500 ms delay. That restarts the effect, giving a poll roughly every half second. When the
    // branch stops running, the effect leaves composition and is cancelled. For example, a
    // position of 15000 ms with duration 60 gives wp = 15 / 60 = 0.25.
    if (isPlaying && item.audio_id != null && playingId == item.audio_id) {
        LaunchedEffect(seconds) {
            delay(500)
            seconds++
            wp = (mMediaPlayer?.currentPosition?.toFloat() ?: 0f) / 1000 / duration
        }
    } else if (item.audio_id == null || playingId != item.audio_id) {
        wp = 0f
    }

    TextButton(
        onClick = { click() },
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.left_right_padding_micro),
                top = 0.dp,
                end = dimensionResource(R.dimen.left_right_padding_micro),
                bottom = 0.dp
            ),
        shape = RoundedCornerShape(rad),
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
    ) {
        Column(
            modifier = Modifier
                .clickable { click() }
                .fillMaxWidth()
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
                .background(Color.White, RoundedCornerShape(rad))
        ) {
            // SMALL ITEM --------------------------------------

            // type box
            ItemPostType(type, examName)

            // AUDIO PLAYER
            if (item.audio_file != null) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .padding(top = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The play/pause button is a 40 dp blue circle. Its tap calls setMediaPlayer
                    // and leaves all player state to the caller.
                    Box(modifier = Modifier
                        .clickable(
                            interactionSource = remember {
                                // A remembered interaction source together with indication = null
                                // gives the circle a tap handler with no ripple.
                                MutableInteractionSource()
                            },
                            indication = null,
                            onClick = {
                                if (isPlaying && item.audio_id != null && playingId == item.audio_id) {
                                    // A null url pauses the current track; any other tap hands
                                    // this row's file and id to the caller to start or resume it.
                                    setMediaPlayer(null, -1)
                                } else {
                                    setMediaPlayer(item.audio_file, item.audio_id)
                                }
                            }
                        )
                        .clip(CircleShape)
                        .size(40.dp)
                        .background(colorResource(R.color.blue_)),
                        contentAlignment = Alignment.Center
                    ) {
                        // play_off uses the same three-part test as the polling effect. The icon
                        // therefore switches exactly when polling starts or stops.
                        val play_off =
                            isPlaying && item.audio_id != null && playingId == item.audio_id
                        Image(
                            painter = painterResource(if (play_off) R.drawable.play_off else R.drawable.play_on),
                            modifier = Modifier.size(25.dp),
                            contentDescription = "",
                            contentScale = ContentScale.Fit
                        )
                    }


                    Spacer(modifier = Modifier.width(16.dp))

                    // The waveform is drawn only when audio_json is present. Without it, the play
                    // button still appears next to an empty spacer.
                    item.audio_json?.let {
                        AudioWaveform(
                            amplitudes = it,
                            progress = wp,
                            progressBrush = SolidColor(colorResource(R.color.wawe_1)),
                            spikeWidth = 3.dp,
                            spikeRadius = 2.dp,
                            spikePadding = 3.dp,
                            waveformBrush = SolidColor(colorResource(R.color.wawe_0)),
                            onProgressChangeFinished = {

                            },
                            onProgressChange = { progress ->
                                // seek only the track that is currently selected
                                if (playingId == item.audio_id) {
                                    // The dragged fraction is mapped back to milliseconds. For
                                    // example, progress 0.5 with duration 60 seeks to 0.5 * 60 *
                                    // 1000 = 30000 ms. wp is set at once, so the bar moves before
                                    // the next poll.
                                    wp = progress
                                    mMediaPlayer?.seekTo((progress * duration * 1000).toInt())
                                }
                            }
                        )
                    }


                }

            }

            // media_type is matched against fixed strings. A video post shows only the first entry
            // of video_url, and it shows nothing at all, spacers included, when that entry or its
            // url is null.
            if (media_type == "video_url") {
                video_url?.getOrNull(0)?.url?.let {
                    Spacer(modifier = Modifier
                        .height(10.dp)
                        .fillMaxWidth())
                    YoutubePlayer(it)
                    Spacer(modifier = Modifier
                        .height(10.dp)
                        .fillMaxWidth())
                }

            } else if (media_type == "image_url") {
                // A null or empty image list draws nothing, so such a post shows neither images
                // nor the question text.
                if (images_url != null) {
                    if (images_url.size > 0) { // one
                        // In list form, only the first image is shown, cropped into a 202 dp box
                        // with 16 dp padding.
                        if (!isFull) {
                            Box(modifier = Modifier
                                .fillMaxWidth()
                                .height(202.dp)
                                .padding(16.dp), contentAlignment = Alignment.Center) {

                                AsyncImage(
                                    model = images_url[0].url,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .clip(RoundedCornerShape(4.dp)),
                                    contentScale = ContentScale.Crop
                                )

                            }

                        } else { // few
                            // t1 and t2 make sure each section heading is inserted at most once,
                            // right before the first image of its kind. For example, types [text,
                            // text, question] render ExamTitle1, image, image, ExamTitle2, image.
                            // They are plain locals and start false again on every recomposition.
                            var t1 = false
                            var t2 = false
                            images_url.forEach { img ->
                                if (img.img_type == TypeExamImage.images_text.title && !t1) {
                                    t1 = true
                                    Spacer(modifier = Modifier
                                        .height(10.dp)
                                        .fillMaxWidth())
                                    ExamTitle1(true, false)
                                }
                                if (img.img_type == TypeExamImage.images_question.title && !t2) {
                                    t2 = true
                                    Spacer(modifier = Modifier
                                        .height(10.dp)
                                        .fillMaxWidth())
                                    ExamTitle2(true, false)
                                }

                                // Every image is drawn in a same-size box, whatever its img_type.
                                // That includes types matching neither heading.
                                Box(modifier = Modifier
                                    .fillMaxWidth()
                                    .height(202.dp)
                                    .padding(16.dp), contentAlignment = Alignment.Center) {

                                    AsyncImage(
                                        model = img.url,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .clip(RoundedCornerShape(4.dp)),
                                        contentScale = ContentScale.Crop
                                    )

                                }
                            }
                        }
                    }
                }

            } else {
                // question
                val max = if (!isFull) 5 else 999
                DefaultText(
                    message,
                    TextAlign.Start,
                    FontWeight.Normal,
                    16,
                    colorResource(R.color.text_color2_def),
                    true,
                    16,
                    16,
                    15,
                    18,
                    max
                )

            }


            // The full form adds the answer row from TaskLineResult above the full answer text.
            if (isFull) {
                // answer
                var isSave by rememberSaveable { mutableStateOf(false) }
                // The fifth TaskLineResult callback only raises isSave. The next recomposition
                // then runs saveToBuffer on message2 once and lowers the flag, so every press
                // leads to a single call.
                if (isSave) {
                    message2.saveToBuffer()
                    isSave = false
                }

                TaskLineResult(
                    stringResource(R.string.answer),
                    message2,
                    false,
                    false,
                    { isSave = true },
                    {}
                )

                // This call omits the last argument that the list-form call below sets to 5, so
                // the answer text is given no such limit in full form.
                DefaultText(
                    message2,
                    TextAlign.Start,
                    FontWeight.Normal,
                    0,
                    colorResource(R.color.text_color2_def),
                    true,
                    16,
                    16,
                    15,
                    18
                )


            } else {
                DefaultText(
                    message2,
                    TextAlign.Start,
                    FontWeight.Normal,
                    0,
                    colorResource(R.color.text_color2_def),
                    true,
                    16,
                    16,
                    15,
                    18,
                    5
                )

            }

        }
    }

}


/**
 * Badge that shows the post kind. type picks the text and background colours and a default label,
 * and txt, when not null, replaces that label. top sets the top padding in dp.
 */
@Composable
fun ItemPostType(type: String? = TypePost.Type1.title, examName: String? = null, top: Int = 16, txt: String? = null) {
    val rad = 12.dp

    // These starting values are overwritten by every branch below. Each case assigns its own pair.
    var color_1 = colorResource(R.color.post_type_color1)
    var color_2 = colorResource(R.color.post_type_bg_color1)
    var txt1: String
    // Type1 uses colour set 1 with table_menu3, Type2 uses set 2, and Type3 and Type4 share set 3.
    // Any other value, null included, falls to set 4 with table_menu5.
    if (type == TypePost.Type1.title) {
        color_1 = colorResource(R.color.post_type_color1)
        color_2 = colorResource(R.color.post_type_bg_color1)
        txt1 = stringResource(R.string.table_menu3)
    } else if (type == TypePost.Type2.title) {
        color_1 = colorResource(R.color.post_type_color2)
        color_2 = colorResource(R.color.post_type_bg_color2)
        // Type2 prefers examName. Only when examName is null does it use table_menu1, with line
        // breaks stripped so the label stays on one line.
        txt1 = examName ?: stringResource(R.string.table_menu1).replace("\n", "")
    } else if (type == TypePost.Type3.title) {
        color_1 = colorResource(R.color.post_type_color3)
        color_2 = colorResource(R.color.post_type_bg_color3)
        txt1 = stringResource(R.string.table_menu2).replace("\n", "")
    } else if (type == TypePost.Type4.title) {
        color_1 = colorResource(R.color.post_type_color3)
        color_2 = colorResource(R.color.post_type_bg_color3)
        txt1 = stringResource(R.string.table_menu4)
    } else {
        color_1 = colorResource(R.color.post_type_color4)
        color_2 = colorResource(R.color.post_type_bg_color4)
        txt1 = stringResource(R.string.table_menu5)
    }

    // The badge is at least 35 dp tall and grows with the text. It is offset 16 dp from the start,
    // with no end padding.
    Box(
        modifier = Modifier
            .padding(start = 16.dp, top = top.dp, end = 0.dp, bottom = 0.dp)
            .sizeIn(minHeight = 35.dp)
            .background(color_2, RoundedCornerShape(rad)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = txt ?: txt1,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            color = color_1,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

// Row shown in place of the posts, e.g. when the list is empty.
@Composable
fun ItemPostGap(txt: String = "") {
    // Only the text, its colour and 20 dp top and bottom padding are set. Every other DefaultText
    // argument keeps its default.
    DefaultText(
        title = txt,
        color = colorResource(R.color.text_color2_def),
        paddingTop = 20,
        paddingBottom = 20
    )
}

/**
 * Sample list screen. A swipe-to-refresh container wraps a search field and a lazy column of five
 * default posts, drawn over BackgroundLayer. The search text and the refresh flag are saveable
 * state, so they survive configuration changes.
 */
@Composable
fun ItemPost_View() {


    var search by rememberSaveable {
        mutableStateOf("")
    }

    // listState is shared by the LazyColumn and the effect at the bottom, which reads
    // firstVisibleItemIndex through a snapshot flow.
    val listState = rememberLazyListState()
    val keyboardController = LocalSoftwareKeyboardController.current
    val connection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                keyboardController?.hide()
                return Offset.Zero
            }
        }
    }

    var isRefreshing by rememberSaveable {
        mutableStateOf(false)
    }


    Box(contentAlignment = Alignment.TopStart) {

        // Back-image
        BackgroundLayer()

        // refreshed list;
        SwipeRefresh(
            state = rememberSwipeRefreshState(isRefreshing),
            onRefresh = {
                isRefreshing = true
                LOG.showLog("refreshing...")
                    isRefreshing = false
            },
            indicator = { s, trigger ->
                SwipeRefreshIndicator(state = s, refreshTriggerDistance = trigger)
            },
            content = {
                Column(
                    modifier = Modifier

                ) {

                // search-field
                    Box(modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.left_right_padding_micro),
                        top = 0.dp,
                        end = dimensionResource(R.dimen.left_right_padding_micro),
                        bottom = 0.dp
                    ), contentAlignment = Alignment.CenterStart) {
                        // SearchField reports each edit through change, which stores it in search.
                        // The new value then flows back in on the next recomposition.
                        SearchField(search = search, change = {
                            search = it
                        })
                    }


                    // Список
                    LazyColumn(
                        state = listState,
                        modifier = Modifier,
                        contentPadding = PaddingValues(top = 10.dp, bottom = 10.dp),
                        reverseLayout = false,
                        verticalArrangement = Arrangement.spacedBy(10.dp),

                    ) {

                        // Each of the five rows is a default ItemPost keyed by its index. With an
                        // empty HistoryM and Type1, each card shows the Type1 badge and empty
                        // question and answer text.
                        items(5, key = { it }) {
                            ItemPost()
                        }

                    }
                }
            }

        )




    }


    // Keying the effect on listState runs the collection once for the life of this state.
    // collectLatest cancels handling of an older index as soon as a newer one arrives.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex }
            .collectLatest {

            }
    }

}
