package com.ralbevel.it.ui.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralbevel.it.vm.AppViewModel

// содержимое экрана успешной авторизации
internal fun AuthResOkRoute(navController: NavHostController,
                              appViewModel: AppViewModel?):
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    AuthResOk(navController,appViewModel,true)
}
