/*
 * Wraps a NavHostController as a () -> Unit that pops the back stack.
 */
package com.ralbevel.it.ui.main

import androidx.navigation.NavHostController

internal class PopBackStackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
