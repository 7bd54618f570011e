/*
 * Supplies a fresh Compose integer state starting at 1 on each call.
 */
package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private val RewriteTaskTypeIdState: () -> MutableState<Int> = { mutableStateOf(1) }
