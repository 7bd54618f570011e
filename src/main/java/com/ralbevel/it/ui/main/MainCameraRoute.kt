/*
 * Binds CameraView to the navigation controller and view model captured at construction, and
 * exposes it as a composable invoke call.
 */
package com.ralbevel.it.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralbevel.it.ui.main.Tasks.tools.CameraView
import com.ralbevel.it.vm.AppViewModel

internal class MainCameraRoute(
    private val navController: NavHostController,
    private val appViewModel: AppViewModel,
) {
    /**
     * Ignores both the scope and the back stack entry, so arguments carried by the entry never
     * reach the screen.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        CameraView(navController, appViewModel)
    }
}
