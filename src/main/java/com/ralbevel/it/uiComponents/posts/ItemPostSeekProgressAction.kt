/*
 * Handles a progress change by storing the new fraction in wp and seeking the media player to the
 * matching position.
 */
package com.ralbevel.it.uiComponents.posts

import android.media.MediaPlayer

import androidx.compose.runtime.MutableState

import com.ralbevel.it.api.models.HistoryM
import com.ralbevel.it.tools.LOG

private class ItemPostSeekProgressAction(
    private val playingId: Int,
    private val item: HistoryM,
    private val duration: Int,
    private val mediaPlayer: MediaPlayer?,
    private val wp: MutableState<Float>
) : (Float) -> Unit {
    override fun invoke(p1: Float) {
        // Ignored unless this item's audio_id equals playingId, so wp and the player stay
        // unchanged for other items.
        if (playingId == item.audio_id) {
            wp.value = p1
            // Fraction times duration in seconds, scaled to milliseconds: 0.5 with duration 120
            // gives 60000.
            val seekTo = (wp.value * duration * 1000).toInt()
            LOG.showLog("TIMER = " + wp.value + "; seekTo = " + seekTo + "; duration=" + duration)
            // With a null player the seek is skipped, but wp has already been updated.
            mediaPlayer?.seekTo(seekTo)
        }
    }
}
