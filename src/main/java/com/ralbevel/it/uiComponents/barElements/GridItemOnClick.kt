package com.ralbevel.it.uiComponents.barElements

import androidx.compose.runtime.MutableIntState

// Marks the clicked grid item as the selected one.
internal class GridItemOnClick(
    private val item: Int,
    private val selectedItem: MutableIntState
) : () -> Unit {
    /**
     * Setting the shared state recomposes every chip reading it, moving the highlight.
     */
    override fun invoke() {
        selectedItem.intValue = item
    }
}
