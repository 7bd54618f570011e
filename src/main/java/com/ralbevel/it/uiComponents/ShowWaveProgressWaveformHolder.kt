/*
 * Each call returns a new Compose state that starts at zero and holds a boxed Float.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowWaveProgressWaveformHolder :
    Function0<MutableState<Float>> {
    override fun invoke(): MutableState<Float> = mutableStateOf(0f)
}
