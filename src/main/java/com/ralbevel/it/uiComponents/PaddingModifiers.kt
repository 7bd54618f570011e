/*
 * Builds a Modifier that adds insets for the status bar, the navigation bar and the on-screen
 * keyboard, in that order.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PaddingModifiers(): Modifier = Modifier.statusBarsPadding().navigationBarsPadding().imePadding()
