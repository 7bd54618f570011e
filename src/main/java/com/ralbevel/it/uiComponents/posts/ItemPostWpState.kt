/*
 * Each invocation creates a new Float MutableState that starts at 0.
 */
package com.ralbevel.it.uiComponents.posts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ItemPostWpState : () -> MutableState<Float> {
    override fun invoke() = mutableStateOf(0f)
}
