/*
 * Each invoke creates a new Boolean state starting false; a composable caller must remember it.
 */
package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object NotesIsLengthState : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
