/*
 * Callback that pops the top entry off the navigation back stack and discards the Boolean result.
 */
package com.ralbevel.it.ui.main

import androidx.navigation.NavHostController

internal class MainPopBackAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
