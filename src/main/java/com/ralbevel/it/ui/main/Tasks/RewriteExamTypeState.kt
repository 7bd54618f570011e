/*
 * Supplies a fresh Compose string state, starting empty, on each call.
 */
package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private val RewriteExamTypeState: () -> MutableState<String> = { mutableStateOf("") }
