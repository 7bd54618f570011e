/*
 * Singleton () -> Unit whose invocation does nothing at all.
 */
package com.ralbevel.it.uiComponents.sideMenu

internal object SideMenuNoOp : () -> Unit {
  override operator fun invoke() {
  }
}
