/*
 * Callback for a nullable Int that ignores its argument and does nothing.
 */
package com.ralbevel.it.uiComponents.barElements

private object ComplainNoOp : (Int?) -> Unit {
  override operator fun invoke(p1: Int?) {
    // NoOp
  }
}
