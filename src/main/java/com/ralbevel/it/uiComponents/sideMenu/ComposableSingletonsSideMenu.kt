package com.ralbevel.it.uiComponents.sideMenu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSideMenu {
  /**
   * Declared before lambda-2, which reads it during initialization; object properties initialize
   * in order, so swapping them would pass null.
   */
  val `lambda-1`: @Composable (ColumnScope.() -> Unit) = {
    SideMenu()
  }

  val `lambda-2`: @Composable (() -> Unit) = {
    ModalDrawerSheet(content = `lambda-1`)
  }

  /**
   * Fixed label text shown as written.
   */
  val `lambda-3`: @Composable (RowScope.() -> Unit) = {
    Text("OPen Close")
  }
}
