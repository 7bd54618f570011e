/*
 * Shows the profile package's Review screen using the navigation controller and view model given
 * to the constructor.
 */
package com.ralbevel.it.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralbevel.it.ui.main.profile.Review
import com.ralbevel.it.vm.AppViewModel

internal class MainReviewRoute(
    private val navController: NavHostController,
    private val appViewModel: AppViewModel,
) {
    /**
     * Both parameters are ignored, so every invocation makes the same call whatever the back stack
     * entry holds.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        Review(navController, appViewModel)
    }
}
