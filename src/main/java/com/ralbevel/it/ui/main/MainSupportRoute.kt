/*
 * Composes the profile package's Support screen using a navigation controller and view model
 * captured at construction.
 */
package com.ralbevel.it.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralbevel.it.ui.main.profile.Support
import com.ralbevel.it.vm.AppViewModel

internal class MainSupportRoute(
    private val navController: NavHostController,
    private val appViewModel: AppViewModel,
) {
    /**
     * Neither parameter is read, and the single view model is given as both of Support's trailing
     * arguments.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        Support(navController, appViewModel, appViewModel)
    }
}
