/*
 * Returns a new MutableState holding false on every call, so separate calls never share one state.
 */
package com.ralbevel.it.uiComponents.barElements

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object TaskLineResultIsShowComplainState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
