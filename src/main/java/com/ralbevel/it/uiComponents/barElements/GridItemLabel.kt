/*
 * Shows the string at position item of itemsList as centered, full-width text with 8dp end
 * padding. An index outside the list throws IndexOutOfBoundsException.
 */
package com.ralbevel.it.uiComponents.barElements

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
internal fun GridItemLabel(itemsList: List<String>, item: Int) {
    Text(text = itemsList[item], modifier = Modifier.fillMaxWidth().padding(end = 8.dp), textAlign = TextAlign.Center)
}
