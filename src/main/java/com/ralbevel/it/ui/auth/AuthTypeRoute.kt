package com.ralbevel.it.ui.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralbevel.it.MainActivity
import com.ralbevel.it.vm.AppViewModel

// содержимое экрана выбора типа авторизации
internal fun AuthTypeRoute(appViewModel: AppViewModel?,
                      navController: NavHostController,
                      act:MainActivity?):
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    appViewModel?.let { AuthType(controller = navController, model = it, authModel = it, activity = act) }
}
