package com.ralbevel.it.ui.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralbevel.it.vm.AppViewModel

// содержимое экрана ввода пароля, аргументы берутся из маршрута
internal fun AuthPasswordRoute(appViewModel: AppViewModel?,
                          navController: NavHostController):
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        val typeArg = entry.arguments?.getString("type") ?: ""
        val emailArg = entry.arguments?.getString("email") ?: ""
        val pass = entry.arguments?.getString("password") ?: ""
        appViewModel?.let { AuthPassword(nav = navController, appViewModel = it, viewModel = it, type = typeArg, email = emailArg, password1 = pass) }
}
