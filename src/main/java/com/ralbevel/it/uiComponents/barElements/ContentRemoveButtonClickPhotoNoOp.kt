/*
 * Callback with no arguments that does nothing when invoked.
 */
package com.ralbevel.it.uiComponents.barElements

private object ContentRemoveButtonClickPhotoNoOp : () -> Unit {
  override operator fun invoke() {
    // NoOp
  }
}
