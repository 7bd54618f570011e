package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

//По умолчанию выбран обычный вид
val RewriteViewTypeExamState: () -> MutableState<Int> = {
    mutableStateOf(value = 0)
}
