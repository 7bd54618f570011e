package com.ralbevel.it.uiComponents.inputs_fields

import androidx.compose.runtime.MutableState

// Clears the search text and reports the empty query
internal class SearchFieldClearAction(private val change: (String) -> Unit, private val text: MutableState<String>): Function0<Unit> {
    override fun invoke() {
        // Text is cleared before change runs, so change sees the emptied state.
        text.value = ""
        return change("")
    }
}
