/*
 * Shows SupportSuccess with the navigation controller and view model this route holds.
 */
package com.ralbevel.it.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralbevel.it.ui.main.profile.SupportSuccess
import com.ralbevel.it.vm.AppViewModel

internal class MainSupportSuccessRoute(
    private val navController: NavHostController,
    private val appViewModel: AppViewModel,
) {
    /**
     * The scope and back stack entry are unused, so the screen receives the same two values on
     * every call.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        SupportSuccess(navController, appViewModel)
    }
}
