/*
 * Each invocation creates a new, unshared Compose boolean state initially set false.
 */
package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

val RewriteViewLoadingGeminiState: () -> MutableState<Boolean> = {
    mutableStateOf(value = false)
}
