/*
 * Renders one selectable filter chip in a lazy list row for the item at index p1, with its label
 * taken from itemsList. A shared MutableIntState holds the selected index. Each chip compares its
 * own index with that value to decide how it looks. Clicking a chip writes its index there, so
 * after recomposition only that chip shows as selected.
 */
package com.ralbevel.it.uiComponents.barElements

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R

private class ChooseTypeLineItem(
  private val selectedItem: MutableIntState,
  private val itemsList: List<String>,
) {
  @Composable
  operator fun invoke(
    p0: LazyItemScope,
    p1: Int,
  ) {
    val modifier = Modifier.padding(horizontal = 6.dp)
    val selected = p1 == selectedItem.intValue
    val colorNoColor = colorResource(R.color.no_color)
    val colorFilter = colorResource(R.color.filter_color)
    val colorFilter2 = colorResource(R.color.filter_color)
    val colors =
      FilterChipDefaults.filterChipColors(
        containerColor = colorNoColor,
        labelColor = colorFilter,
        selectedContainerColor = colorResource(R.color.filter_bg_color),
        selectedLabelColor = colorFilter2,
      )
    val colorFilterBg3 = colorResource(R.color.filter_bg_color)
    val borderWidthZero = 0.dp
    val colorFilterBg4 = colorResource(R.color.filter_bg_color)
    val borderWidthOne = 1.dp
    // Unselected chips get a 1dp outline, while selected ones have no outline and are marked by
    // the filled filter_bg_color container instead.
    val stroke =
      FilterChipDefaults.filterChipBorder(
        enabled = true,
        selected = selected,
        borderColor = colorFilterBg4,
        selectedBorderColor = colorFilterBg3,
        borderWidth = borderWidthOne,
        selectedBorderWidth = borderWidthZero,
      )
    FilterChip(
      selected = selected,
      onClick = { selectedItem.intValue = p1 },
      label = { Text(itemsList[p1]) },
      modifier = modifier,
      colors = colors,
      border = stroke,
    )
  }
}
