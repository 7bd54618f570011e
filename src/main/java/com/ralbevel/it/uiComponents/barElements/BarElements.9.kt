package com.ralbevel.it.uiComponents.barElements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R

/**
 * Filter bar composables: a row of filter chips, a single styled filter chip and a staggered grid of chips.
 */
@Composable
fun ChooseTypeLine(choose: (Int) -> Unit = {}) {
    // List order defines the index each chip selects, so reordering these entries changes which
    // filter a given index means.
    val itemsList = listOf(
        stringResource(id = R.string.filter_1), stringResource(id = R.string.filter_2),
        stringResource(id = R.string.filter_3), stringResource(id = R.string.filter_4)
    )
    // Holds the selected chip's position in itemsList and starts on the first chip. Because it
    // uses remember, the choice survives recomposition but not recreation of the composable.
    var selectedItem by remember { mutableIntStateOf(0) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyRow(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 0.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spacer is its own lazy item so it scrolls away with the chips. It does not shift
            // the chip indexes below, which still start at 0.
            item{Spacer(modifier = Modifier.width(dimensionResource(R.dimen.left_right_padding_micro)))}
            items(itemsList.size) { index ->
                FilterChip(
                    selected = selectedItem == index,
                    onClick = { selectedItem = index },
                    label = { Text(text = itemsList[index]) },
                )
            }
        }
    }
}


@Composable
@Preview
fun simpleChip(txt:String = "Simple") {
    // Both selected flags are fixed to true, so only the selected colors and the 0dp selected
    // border ever show. Clicking does nothing.
    FilterChip(
        selected = true,
        onClick = { },
        label = { Text(text = txt) },
        modifier = Modifier.padding(horizontal = 6.dp,vertical = 0.dp),
        colors = FilterChipDefaults.filterChipColors(
            containerColor=(colorResource(R.color.no_color)),
            labelColor =(colorResource(R.color.filter_color )),
            selectedContainerColor = (colorResource(R.color.filter_bg_color)),
            selectedLabelColor = (colorResource(R.color.filter_color)),
        ),
        border=FilterChipDefaults.filterChipBorder(borderWidth = 1.dp,selectedBorderWidth=0.dp, selected=true,enabled=true,borderColor = (colorResource(R.color.filter_bg_color)),selectedBorderColor = (colorResource(R.color.filter_bg_color)),),
    )
}

@Composable
fun grid(choose: (Int) -> Unit = {}) {
    // filter_1 appears three times. Selection is tracked by position, so the three identical
    // labels are separate chips that select independently.
    val itemsList = listOf(
        stringResource(id = R.string.filter_1),stringResource(id = R.string.filter_1),stringResource(id = R.string.filter_1),
        stringResource(id = R.string.filter_2), stringResource(id = R.string.filter_3),stringResource(id = R.string.filter_4)
    )
    var selectedItem by remember { mutableIntStateOf(0) }
    // Fits as many columns of at least 90dp as the width allows. For example, a 300dp width gives
    // 3 columns, since 3×90 + 2×10 spacing = 290dp, while 4 columns would need 390dp.
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Adaptive(90.dp),
        modifier = Modifier
            .padding(start = dimensionResource(R.dimen.left_right_padding_micro), end = dimensionResource(R.dimen.left_right_padding_micro))
             ,
        contentPadding = PaddingValues(horizontal=0.dp, vertical =4.dp),
        verticalItemSpacing = 0.dp,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ){
        // Tapping a chip only moves the local selection, and exactly one chip is selected at a
        // time.
        items(itemsList.size) { index ->
            FilterChip(
                selected = selectedItem == index,
                onClick = { selectedItem = index },
                label = { Text(text = itemsList[index]) },
            )
        }
    }
}
