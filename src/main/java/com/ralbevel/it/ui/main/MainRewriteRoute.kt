/*
 * Wraps the Rewrite screen so that invoking this object composes it with the captured navigation
 * and view model references.
 */
package com.ralbevel.it.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralbevel.it.ui.main.Tasks.Rewrite
import com.ralbevel.it.vm.AppViewModel

internal class MainRewriteRoute(
    private val navController: NavHostController,
    private val appViewModel: AppViewModel,
) {
    /**
     * The scope and entry are unused. appViewModel fills two of Rewrite's argument slots as the
     * same instance.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        Rewrite(navController, appViewModel, appViewModel)
    }
}
