/*
 * Each invoke creates a new Int state holding null; a composable caller must remember it.
 */
package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object NotesLengthState : Function0<MutableState<Int?>> {
    override fun invoke(): MutableState<Int?> = mutableStateOf<Int?>(null)
}
