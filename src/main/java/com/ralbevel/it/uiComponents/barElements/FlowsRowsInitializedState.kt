package com.ralbevel.it.uiComponents.barElements

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Creates the initial "initialized" state of flowsRows.
internal object FlowsRowsInitializedState : () -> MutableState<Boolean> {
    /**
     * Every call returns a fresh state starting at false, so callers never share one flag.
     */
    override fun invoke(): MutableState<Boolean> {
        // A new holder per call, so resetting one caller's flag leaves others untouched.
        return mutableStateOf(false)
    }
}
