package com.ralbevel.it.uiComponents

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Creates the initial state of the chosen audio file
 */
internal object DialogChooseAudioAudio : () -> MutableState<Uri?> {
    /**
     * Starts with no Uri, so the dialog opens with nothing chosen.
     */
    override fun invoke(): MutableState<Uri?> = mutableStateOf(value = null)
}
