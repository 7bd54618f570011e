/*
 * Callback for an ExamsActions value that ignores the action and does nothing.
 */
package com.ralbevel.it.uiComponents.barElements

import com.ralbevel.it.ui.main.Tasks.ExamsActions

private object FlowsRowsExamsNoOp : (ExamsActions) -> Unit {
  override operator fun invoke(p1: ExamsActions) {
    // NoOp
  }
}
