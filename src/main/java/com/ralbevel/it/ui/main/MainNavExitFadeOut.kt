/*
 * Supplies the exit transition for forward navigation: a fade-out with a zero-duration, zero-delay
 * tween, so the outgoing screen disappears at once.
 */
package com.ralbevel.it.ui.main

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object MainNavExitFadeOut : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): ExitTransition = fadeOut(animationSpec = tween(0, 0))
}
