/*
 * Hands a MediaPlayer to a Compose effect and frees it when the effect leaves composition.
 */
package com.ralbevel.it.uiComponents

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult

class MediaPlayerDisposer(private val player: MediaPlayer) : DisposableEffectResult {
    /**
     * Playback is stopped first, and then the player is released.
     */
    override fun dispose() = player.run { stop(); release() }
}
