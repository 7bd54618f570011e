/*
 * Stores a call to TaskLine as a reusable composable lambda.
 */
package com.ralbevel.it

import androidx.compose.runtime.Composable
import com.ralbevel.it.uiComponents.barElements.TaskLine

/**
 * Calls TaskLine with no arguments whenever this lambda is composed.
 */
val taskLineContent: @Composable () -> Unit = { TaskLine() }
