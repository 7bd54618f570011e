package com.ralbevel.it.uiComponents.barElements

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

// Label of the item at index i in the flowsRows list.
@Composable
internal fun FlowsRowsItemLabel(itemsList: List<String>, i: Int) {
    // i must lie in 0 until itemsList.size; an empty list or an index past the end throws
    // IndexOutOfBoundsException.
    Text(text = itemsList[i], modifier = Modifier.padding(end = 0.dp), textAlign = TextAlign.Center)
}
