/*
 * Ends a Compose disposable effect by stopping, then releasing, its MediaPlayer, which cannot be
 * used again afterwards.
 */
package com.ralbevel.it.uiComponents

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult

class WaveProgressPlayerDisposable(private val mediaPlayer: MediaPlayer) : DisposableEffectResult {
    override fun dispose() {
        mediaPlayer.stop()
        mediaPlayer.release()
    }
}
