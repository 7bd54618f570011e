/*
 * Composes the Notes screen from a stored navigation controller and view model whenever invoke
 * runs.
 */
package com.ralbevel.it.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralbevel.it.ui.main.Tasks.Notes
import com.ralbevel.it.vm.AppViewModel

internal class MainNotesRoute(
    private val navController: NavHostController,
    private val appViewModel: AppViewModel,
) {
    /**
     * The scope and back stack entry go unread. The one view model instance is passed as both the
     * second and third argument.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        Notes(navController, appViewModel, appViewModel)
    }
}
