package com.ralbevel.it.uiComponents.barElements

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Creates the initial selected index state of flowsRows.
internal object FlowsRowsSelectedItemState : () -> MutableState<Int> {
    /**
     * Each call yields a new state at index 0, so the first item starts selected.
     */
    override fun invoke(): MutableState<Int> {
        // Callers must keep the index below the list size, starting at 0.
        return mutableStateOf(0)
    }
}
