/*
 * Each invoke creates a new Uri state holding null; a composable caller must remember it.
 */
package com.ralbevel.it.ui.main.Tasks

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object NotesAudioState : Function0<MutableState<Uri?>> {
    override fun invoke(): MutableState<Uri?> = mutableStateOf<Uri?>(null)
}
