package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.ralbevel.it.ui.main.Tasks.tools.TaskPhotoType

//Состояние добавления изображения
val RewriteViewTypeLoadPhoto1State: () -> MutableState<TaskPhotoType> = {
    mutableStateOf(value = TaskPhotoType.Exam1Photo)
}
