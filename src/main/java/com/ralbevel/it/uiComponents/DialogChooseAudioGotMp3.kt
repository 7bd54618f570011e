package com.ralbevel.it.uiComponents

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Creates the initial state telling whether an audio file is gotten
 */
internal object DialogChooseAudioGotMp3 : () -> MutableState<Boolean> {
    /**
     * Starts false, so the dialog first shows the choose-file button and no OK.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf(value = false)
}
