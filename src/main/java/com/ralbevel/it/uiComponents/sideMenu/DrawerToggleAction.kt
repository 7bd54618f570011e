/*
 * Packages the drawer toggle as a () -> Unit object, so it can be passed directly wherever a click
 * callback is expected.
 */
package com.ralbevel.it.uiComponents.sideMenu

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DrawerToggleAction(
  private val scope: CoroutineScope,
  private val drawerState: DrawerState,
) : () -> Unit {
  // Opens the drawer when it is closed, otherwise closes it.
  override operator fun invoke() {
    // open and close are suspend functions, so they need a coroutine.
    scope.launch {
          if (drawerState.isClosed) {
            drawerState.open()
          } else {
            drawerState.close()
          }
        }
  }
}
