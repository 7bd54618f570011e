/*
 * Each call builds a separate Compose boolean state starting false, never shared.
 */
package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

val RewriteViewAnalyticWritingState: () -> MutableState<Boolean> = {
    mutableStateOf(value = false)
}
