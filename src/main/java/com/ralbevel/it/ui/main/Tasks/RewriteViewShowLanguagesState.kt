package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

//Отобразить языки
val RewriteViewShowLanguagesState: () -> MutableState<Boolean> = {
    mutableStateOf(value = false)
}
