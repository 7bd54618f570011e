/*
 * Provides an empty composable lambda; calling it draws no UI at all.
 */
package com.ralbevel.it.ui.history

import androidx.compose.runtime.Composable

private val historySnackbarHost = @Composable {}
