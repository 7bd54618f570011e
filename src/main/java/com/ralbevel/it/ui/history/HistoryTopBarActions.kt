/*
 * An empty RowScope composable lambda; invoking it inside a row adds nothing.
 */
package com.ralbevel.it.ui.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

private val historyTopBarActions: @Composable RowScope.() -> Unit = {}
