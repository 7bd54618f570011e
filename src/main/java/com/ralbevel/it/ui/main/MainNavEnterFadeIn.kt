/*
 * Supplies the enter transition for forward navigation: a fade-in whose tween has zero duration
 * and zero delay, so the new screen appears at once.
 */
package com.ralbevel.it.ui.main

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object MainNavEnterFadeIn : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): EnterTransition = fadeIn(animationSpec = tween(0, 0))
}
