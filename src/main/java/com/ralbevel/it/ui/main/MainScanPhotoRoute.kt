/*
 * Composes ScanPhoto from the tools package with the navigation controller and view model held by
 * this route.
 */
package com.ralbevel.it.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralbevel.it.ui.main.Tasks.tools.ScanPhoto
import com.ralbevel.it.vm.AppViewModel

internal class MainScanPhotoRoute(
    private val navController: NavHostController,
    private val appViewModel: AppViewModel,
) {
    /**
     * The animation scope and back stack entry are not used, so nothing from the entry reaches
     * ScanPhoto.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        ScanPhoto(navController, appViewModel)
    }
}
