package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

//Текст для составления рерайта
val RewriteViewTxtState: () -> MutableState<String> = {
    mutableStateOf(value = "")
}
