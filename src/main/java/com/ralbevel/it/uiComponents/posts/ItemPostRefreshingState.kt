/*
 * Each invocation creates a new Boolean MutableState that starts false.
 */
package com.ralbevel.it.uiComponents.posts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ItemPostRefreshingState : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
