/*
 * Keeps the navigation controller and view model for the Homework screen and composes that screen
 * on each invoke call.
 */
package com.ralbevel.it.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralbevel.it.ui.main.Tasks.Homework
import com.ralbevel.it.vm.AppViewModel

internal class MainHomeworkRoute(
    private val navController: NavHostController,
    private val appViewModel: AppViewModel,
) {
    /**
     * Ignores both parameters. appViewModel is supplied twice, so Homework's second and third
     * arguments are one object.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        Homework(navController, appViewModel, appViewModel)
    }
}
