package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

//Изначально обычный вид
val RewriteViewScienceState: () -> MutableState<Boolean> = {
    mutableStateOf(value = false)
}
