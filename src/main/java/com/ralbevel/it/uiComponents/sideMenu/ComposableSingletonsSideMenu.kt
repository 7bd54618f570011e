package com.ralbevel.it.uiComponents.sideMenu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSideMenu {
  /**
   * Declared before drawerSheet, which reads it during initialization; object properties initialize
   * in order, so swapping them would pass null.
   */
  val sideMenuContent: @Composable (ColumnScope.() -> Unit) = {
    SideMenu()
  }

  val drawerSheet: @Composable (() -> Unit) = {
    ModalDrawerSheet(content = sideMenuContent)
  }

  /**
   * Fixed label text shown as written.
   */
  val openCloseLabel: @Composable (RowScope.() -> Unit) = {
    Text("OPen Close")
  }
}
