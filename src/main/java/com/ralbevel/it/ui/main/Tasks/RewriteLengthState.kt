/*
 * Supplies a fresh Compose integer state starting at 250 on each call.
 */
package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private val RewriteLengthState: () -> MutableState<Int> = { mutableStateOf(250) }
