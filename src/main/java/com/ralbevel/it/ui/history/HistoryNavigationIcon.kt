/*
 * Holds a composable lambda with an empty body, so invoking it emits nothing.
 */
package com.ralbevel.it.ui.history

import androidx.compose.runtime.Composable

private val historyNavigationIcon = @Composable {

}
