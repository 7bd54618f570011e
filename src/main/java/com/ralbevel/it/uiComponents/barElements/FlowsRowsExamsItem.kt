/*
 * Shows one centered text label for the exam sub-item at index i, reading list and index fixed at
 * construction on each composition.
 */
package com.ralbevel.it.uiComponents.barElements

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ralbevel.it.api.models.ExamsSubItemM

private class FlowsRowsExamsItem(private val list: ArrayList<ExamsSubItemM>, private val i: Int){
    @Composable
    operator fun invoke(){
        // A null name shows as empty text, and an index outside the list throws here.
        Text(
            text = list[i].name ?: "",
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(end = 0.dp)
        )
    }
}
