/*
 * Each call creates a separate Compose text state; calls share nothing.
 */
package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

val RewriteViewTypeExamTitleState: () -> MutableState<String> = {
    mutableStateOf(value = "")
}
