/*
 * Holds a navigation controller and view model and shows the Faq screen from the profile package
 * with them.
 */
package com.ralbevel.it.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralbevel.it.ui.main.profile.Faq
import com.ralbevel.it.vm.AppViewModel

internal class MainFaqRoute(
    private val navController: NavHostController,
    private val appViewModel: AppViewModel,
) {
    /**
     * The scope and entry parameters are accepted but unused, so the output depends only on the
     * two stored fields.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        Faq(navController, appViewModel)
    }
}
