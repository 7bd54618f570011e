/*
 * Reports the list position of the first item the lazy list currently lays out on screen.
 */
package com.ralbevel.it.uiComponents.posts

import androidx.compose.foundation.lazy.LazyListState

private class ItemPostFirstVisibleIndex(
    private val listState: LazyListState
) : () -> Int? {
    /**
     * Yields null when no items are visible, such as for an empty list.
     */
    override fun invoke(): Int? = listState.layoutInfo.visibleItemsInfo.getOrNull(index = 0)?.index
}
