/*
 * Draws one selectable filter chip in a lazy staggered grid, with a shared MutableIntState holding
 * the selected index. A chip counts as selected when its own index equals that state. Clicking it
 * writes its index into the state through GridItemOnClick, so every chip reading the same state
 * recomposes and only the matching one shows as selected.
 */
package com.ralbevel.it.uiComponents.barElements

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R

// Filter chip shown for one entry of the grid.
@Composable
internal fun LazyStaggeredGridItemScope.GridItem(
    item: Int,
    itemsList: List<String>,
    selectedItem: MutableIntState
) {
    // The click handler is remembered per item index, so recompositions reuse it. For example,
    // with selectedItem at 2, chip 2 draws the selected container with a zero-width border, and
    // every other chip draws a 1dp border.
    FilterChip(
        selected = item == selectedItem.intValue,
        onClick = remember(item) { GridItemOnClick(item, selectedItem) },
        label = { GridItemLabel(itemsList, item) },
        colors = FilterChipDefaults.filterChipColors(
            containerColor = colorResource(id = R.color.no_color),
            labelColor = colorResource(id = R.color.filter_color),
            selectedContainerColor = colorResource(id = R.color.filter_bg_color),
            selectedLabelColor = colorResource(id = R.color.filter_color),
        ),
        border = FilterChipDefaults.filterChipBorder(
            borderColor = colorResource(id = R.color.filter_bg_color),
            selectedBorderWidth = 0.dp,
            selectedBorderColor = colorResource(id = R.color.filter_bg_color),
            borderWidth = 1.dp,
            enabled = true,
            selected = item == selectedItem.intValue
        ),
    )
}
