/*
 * Creates a new Compose state per call holding an empty list; assign whole new lists, since
 * in-place edits notify no observers.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object WaveProgressAmplitudesState : () -> MutableState<List<Int>> {
    override fun invoke(): MutableState<List<Int>> {
        return mutableStateOf(mutableListOf())
    }
}
