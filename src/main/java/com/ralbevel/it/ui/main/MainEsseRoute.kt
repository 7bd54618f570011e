/*
 * Binds the Esse screen to a stored navigation controller and view model, and renders it through a
 * composable invoke call.
 */
package com.ralbevel.it.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralbevel.it.ui.main.Tasks.Esse
import com.ralbevel.it.vm.AppViewModel

internal class MainEsseRoute(
    private val navController: NavHostController,
    private val appViewModel: AppViewModel,
) {
    /**
     * The scope and back stack entry are unused. The same view model instance fills both of Esse's
     * last two arguments.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        Esse(navController, appViewModel, appViewModel)
    }
}
