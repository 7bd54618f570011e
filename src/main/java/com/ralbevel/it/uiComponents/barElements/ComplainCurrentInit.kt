/*
 * Supplies a fresh observable Compose state holding an option index, starting at 0.
 */
package com.ralbevel.it.uiComponents.barElements

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ComplainCurrentInit : () -> MutableState<Int> {
  override operator fun invoke(): MutableState<Int> = mutableStateOf(0)
}
