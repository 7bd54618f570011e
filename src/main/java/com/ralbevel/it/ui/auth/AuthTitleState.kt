package com.ralbevel.it.ui.auth

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Creates a fresh, empty title state each time it is invoked
internal val AuthTitleState: () -> MutableState<String> = { mutableStateOf("") }
