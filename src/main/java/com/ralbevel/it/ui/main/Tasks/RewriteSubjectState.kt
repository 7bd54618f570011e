/*
 * Supplies a fresh Compose string state holding "0" on each call.
 */
package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private val RewriteSubjectState: () -> MutableState<String> = { mutableStateOf("0") }
