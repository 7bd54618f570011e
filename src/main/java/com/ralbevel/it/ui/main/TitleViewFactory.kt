package com.ralbevel.it.ui.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Creates the initial, empty title state of the main screen.
 */
object TitleViewFactory : () -> MutableState<String> {
    /**
     * Each call returns a fresh state starting empty, so two hosts that call this never share one
     * title.
     */
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
