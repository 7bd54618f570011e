/*
 * Each call returns a fresh Compose boolean state beginning as false.
 */
package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

val RewriteViewReadingState: () -> MutableState<Boolean> = {
    mutableStateOf(value = false)
}
