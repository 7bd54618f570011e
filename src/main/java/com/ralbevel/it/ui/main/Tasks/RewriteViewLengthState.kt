package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

//Задаём длину текста, которую хотелось бы получить
val RewriteViewLengthState: () -> MutableState<Int> = {
    mutableStateOf(value = 250)
}
