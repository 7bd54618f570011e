/*
 * Supplies a fresh Compose boolean state, starting false, on each call.
 */
package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private val RewriteInitializedState: () -> MutableState<Boolean> = { mutableStateOf(false) }
