package com.ralbevel.it.ui.main.Tasks

//Метод сделать пустой
val RewriteViewEmptyAction: () -> Unit = {}
