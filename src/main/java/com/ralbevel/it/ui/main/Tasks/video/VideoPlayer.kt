/*
 * Plays video in Compose in two ways. YoutubePlayer pulls a video id out of a link and cues it in
 * a YouTube player view. VideoPlayer builds a Media3 ExoPlayer, gives it an HLS or progressive
 * media source chosen from the URL, and shows it in a PlayerView. The ExoPlayer is created once
 * through remember, and a DisposableEffect keyed on Unit releases it and restores the activity's
 * orientation when the composable leaves the composition. Both private helpers build their media
 * sources over a default HTTP data source.
 */
package com.ralbevel.it.ui.main.Tasks.video

import android.app.Activity
import android.content.pm.ActivityInfo
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import com.ralbevel.it.tools.LOG
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

@Composable
fun YoutubePlayer(videoUrl: String) {
    // The id comes from the "v" query parameter, so a link ending in "watch?v=abc" gives "abc". A
    // missing parameter yields null, which becomes the empty string.
    var videoId = Uri.parse(videoUrl).getQueryParameter("v") ?: ""
    // Short share links, with or without an "si" parameter, hold the video id in the last path
    // segment
    if (videoId.isEmpty()) {

        // A link whose path is "/abc" gives "abc". A link with no path leaves the id empty.
        videoId = Uri.parse(videoUrl).lastPathSegment ?: ""

    }

    LOG.showLog("VIDEO ID --- ${videoId}")

    AndroidView(
        factory = { context ->
            YouTubePlayerView(context).apply {
                addYouTubePlayerListener(
                    object : AbstractYouTubePlayerListener() {
                        override fun onReady(youTubePlayer: YouTubePlayer) {
                            // Cueing loads the video at 0 seconds without starting it, so playback
                            // waits for the user. This runs only once the player reports ready.
                            youTubePlayer.cueVideo(videoId, 0f)
                        }

                        override fun onStateChange(
                            youTubePlayer: YouTubePlayer,
                            state: PlayerConstants.PlayerState
                        ) {
                        }
                    }
                )
            }

        }, modifier =
            Modifier
                .fillMaxSize()
                .padding(
                    start = dimensionResource(id = com.ralbevel.it.R.dimen.left_right_padding_mini),
                    top = 0.dp,
                    end = dimensionResource(id = com.ralbevel.it.R.dimen.left_right_padding_mini),
                    bottom = 0.dp
                ),
        // The player and its web view are released when the view leaves the composition.
        onRelease = { it.release() }
    )

}


@UnstableApi
@Composable
fun VideoPlayer(
    videoUrl: String = "https://media.example/video.mp4"

) {

    val uri = Uri.parse(videoUrl)
    val context = LocalContext.current
    val playingIndex = rememberSaveable { mutableStateOf(0L) }

    // The cast throws ClassCastException unless this composable is hosted directly in an Activity.
    // SENSOR lets the screen rotate with the device while the video shows; the orientation asked
    // for before is restored on dispose.
    val activity = LocalContext.current as Activity
    // Remembered on the first composition, before the SENSOR request below, so it holds the
    // earlier orientation. A later recomposition would otherwise read SENSOR back.
    val previousOrientation = remember { activity.requestedOrientation }
    // Runs on every recomposition and sets the same orientation again each time.
    val myActivity: Activity = activity.apply {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    val playerList = object : Player.Listener {


        override fun onPlaybackStateChanged(playbackState: Int) {
        }

    }

    LOG.showLog("Playing ${videoUrl}")

    // Remembered, so one player is built for this composable and the dispose below releases it.
    var player: ExoPlayer? = remember { ExoPlayer.Builder(myActivity).build().apply {

        // Any URL containing "m3u8" anywhere, such as "…/index.m3u8?token=1", goes to the HLS
        // source. Everything else, such as an .mp4 file, is read progressively.
        setMediaSource(
            if (videoUrl.contains("m3u8")) {
                getHlsMediaSource(videoUrl)
            } else {
                getProgressiveMediaSource(videoUrl)
            }
        )
        // prepare starts loading the source, and play sets playWhenReady so output begins as soon
        // as enough is buffered.
        prepare()
        play()

        addListener(playerList)

    } }

    DisposableEffect(Unit) {
        onDispose {
            // Stopping playback before release keeps the player from resuming while it shuts down.
            player?.apply {
                playWhenReady = false
                release()
            }
            player = null
            // Runs after the player is released, so the screen returns to its earlier orientation
            // once the video is gone.
            myActivity.requestedOrientation = previousOrientation
        }
    }
    AndroidView(
        factory = { context ->

            PlayerView(context).apply {
                // The factory runs once for the view, binding it to the single remembered player.
                this.player = player
            }

        }, modifier =
            Modifier
                .fillMaxSize()
                .padding(
                    start = dimensionResource(id = com.ralbevel.it.R.dimen.left_right_padding_mini),
                    top = 0.dp,
                    end = dimensionResource(id = com.ralbevel.it.R.dimen.left_right_padding_mini),
                    bottom = 0.dp
                )

    )




}


@UnstableApi
private fun getHlsMediaSource(mediaUrl: String): MediaSource {
    // Each call creates a fresh HTTP data source factory with default settings. The source is then
    // built from a media item made from the URL.
    val dataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory()
    return HlsMediaSource.Factory(dataSourceFactory)
        .createMediaSource(MediaItem.fromUri(mediaUrl))
}

@UnstableApi
private fun getProgressiveMediaSource(mediaUrl: String): MediaSource {
    val dataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory()
    return ProgressiveMediaSource.Factory(dataSourceFactory)
        .createMediaSource(MediaItem.fromUri(Uri.parse(mediaUrl)))
}
