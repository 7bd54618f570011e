/*
 * Differs from the sibling routes by also holding a Billing object, which it forwards to Settings
 * along with the navigation controller and view model.
 */
package com.ralbevel.it.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralbevel.it.billing.Billing
import com.ralbevel.it.ui.main.settings.Settings
import com.ralbevel.it.vm.AppViewModel

internal class MainSettingsRoute(
    private val navController: NavHostController,
    private val appViewModel: AppViewModel,
    private val billing: Billing,
) {
    /**
     * The scope and back stack entry are ignored. All three inputs to Settings come from
     * constructor fields.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        Settings(navController, appViewModel, billing)
    }
}
