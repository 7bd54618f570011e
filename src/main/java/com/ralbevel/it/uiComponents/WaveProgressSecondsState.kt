/*
 * Each call yields a new Compose integer state starting at zero, not shared between callers.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object WaveProgressSecondsState : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> {
        return mutableStateOf(0)
    }
}
