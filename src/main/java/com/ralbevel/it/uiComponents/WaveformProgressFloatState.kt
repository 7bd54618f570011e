/*
 * Each call returns a new primitive float Compose state at zero, which avoids boxing on updates.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

internal object WaveformProgressFloatState : Function0<MutableFloatState> {
    override fun invoke() = mutableFloatStateOf(0f)
}
