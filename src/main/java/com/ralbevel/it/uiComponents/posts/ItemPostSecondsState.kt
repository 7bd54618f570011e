/*
 * Each invocation creates a new Int MutableState that starts at zero.
 */
package com.ralbevel.it.uiComponents.posts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ItemPostSecondsState : () -> MutableState<Int> {
    override fun invoke() = mutableStateOf(0)
}
