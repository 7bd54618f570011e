/*
 * Each call returns a new integer Compose state that starts at zero.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SecondsState : Function0<MutableState<Int>> {
    override fun invoke() = mutableStateOf(0)
}
