/*
 * Each invoke creates a new Int state starting at 500, not remembered by itself.
 */
package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object NotesViewLengthState : Function0<MutableState<Int>> {
    override fun invoke(): MutableState<Int> = mutableStateOf<Int>(500)
}
