/*
 * Creates a new Compose mutable Boolean state that starts at false each time it is invoked; the
 * caller owns and updates the returned holder.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Creates the initial error state
 */
internal object DialogChooseAudioError : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(value = false)
}
