/*
 * Each invoke creates a new String state starting empty; a composable caller must remember it.
 */
package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object NotesLangState : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = mutableStateOf<String>("")
}
