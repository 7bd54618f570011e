/*
 * Click handler bound to position i: it sends an OnChooseSubType action carrying the id of
 * list[i], so i must be a valid index.
 */
package com.ralbevel.it.uiComponents.barElements

import com.ralbevel.it.api.models.ExamsSubItemM
import com.ralbevel.it.ui.main.Tasks.ExamsActions

private class FlowsRowsExamsSubType(
  private val onAction: (ExamsActions) -> Unit,
  private val list: ArrayList<ExamsSubItemM>,
  private val i: Int,
) : () -> Unit {
  override operator fun invoke() {
    onAction(ExamsActions.OnChooseSubType(list[i].id))
  }
}
