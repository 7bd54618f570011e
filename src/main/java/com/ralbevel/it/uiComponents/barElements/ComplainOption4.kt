/*
 * Click handler that ignores its argument and sets the shared current option to 4.
 */
package com.ralbevel.it.uiComponents.barElements

import androidx.compose.runtime.MutableState

private class ComplainOption4(
  private val current: MutableState<Int>,
) : (Int) -> Unit {
  override operator fun invoke(p1: Int) {
    current.value = 4
  }
}
