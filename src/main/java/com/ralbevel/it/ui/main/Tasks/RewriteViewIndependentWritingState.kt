package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

//Индепендентный
val RewriteViewIndependentWritingState: () -> MutableState<Boolean> = {
    mutableStateOf(value = false)
}
