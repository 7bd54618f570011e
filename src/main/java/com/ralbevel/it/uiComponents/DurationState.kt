/*
 * Each call returns a new long-valued Compose state that starts at zero.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf

internal object DurationState : Function0<MutableLongState> {
    override fun invoke() = mutableLongStateOf(0L)
}
