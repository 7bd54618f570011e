package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

//Состояние изображения для удаления
val RewriteViewRemovePhotoState: () -> MutableState<Boolean> = {
    mutableStateOf(value = false)
}
