/*
 * Submits the chosen option. It first passes the current index to onClick, then asks the view
 * model to create a note task with empty NotesRM fields and the index as text.
 */
package com.ralbevel.it.uiComponents.barElements

import androidx.compose.runtime.MutableState
import com.ralbevel.it.api.models.NotesRM
import com.ralbevel.it.vm.AppViewModel

private class ComplainSubmit(
  private val onClick: (Int) -> Unit,
  private val appViewModel: AppViewModel,
  private val current: MutableState<Int>,
) : () -> Unit {
  override operator fun invoke() {
    onClick(current.value)
    appViewModel.notesNewTask(
      NotesRM("", "", ""),
      current.value.toString(),
    )
  }
}
