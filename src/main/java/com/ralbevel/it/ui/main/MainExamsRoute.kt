/*
 * Renders Exams with the navigation controller and view model this route was constructed with.
 */
package com.ralbevel.it.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralbevel.it.ui.main.Tasks.Exams
import com.ralbevel.it.vm.AppViewModel

internal class MainExamsRoute(
    private val navController: NavHostController,
    private val appViewModel: AppViewModel,
) {
    /**
     * Neither the animation scope nor the back stack entry is read, so no route arguments are
     * forwarded.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        Exams(navController, appViewModel)
    }
}
