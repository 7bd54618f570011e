/*
 * Callback for an Int argument that ignores the value and does nothing.
 */
package com.ralbevel.it.uiComponents.barElements

private object ChooseTypeLineNoOp : (Int) -> Unit {
  override operator fun invoke(p1: Int) {
    // NoOp
  }
}
