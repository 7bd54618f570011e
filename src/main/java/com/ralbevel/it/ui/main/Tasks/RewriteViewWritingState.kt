package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

//Состояние при составлении текста
val RewriteViewWritingState: () -> MutableState<Boolean> = {
    mutableStateOf(value = false)
}
