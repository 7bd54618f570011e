package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

//Состояние открыть изображение на весь экран
val RewriteViewZoomState: () -> MutableState<Boolean> = {
    mutableStateOf(value = false)
}
