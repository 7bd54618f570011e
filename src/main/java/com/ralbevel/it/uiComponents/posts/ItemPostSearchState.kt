/*
 * Each invocation creates a new String MutableState that starts empty.
 */
package com.ralbevel.it.uiComponents.posts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ItemPostSearchState : () -> MutableState<String> {
    override fun invoke() = mutableStateOf("")
}
