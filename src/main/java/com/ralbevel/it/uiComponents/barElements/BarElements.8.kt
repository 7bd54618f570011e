package com.ralbevel.it.uiComponents.barElements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralbevel.it.api.models.EssayM
import com.ralbevel.it.api.models.GenreM

/**
 * Lays out the essays as a two-column grid. The selected index is `current`, and `choose` receives
 * a tapped index.
 */
@Composable
fun StyleLineEssay(
    current: Int = 0,
    essayList: ArrayList<EssayM> = ArrayList(),
    choose: (Int) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height((essayList.size / 2 * 55).dp)
            .padding(start = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            contentPadding = PaddingValues(0.dp, 0.dp),
            verticalItemSpacing = 4.dp,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            items(essayList.size) {
                // Each item gets the whole list plus its index, so `choose` reports positions in
                // `essayList`.
                StyleLineEssayItem(essayList, current, choose, it)
            }
        }
    }
}

@Composable
fun StyleLine(
    current: Int = 0,
    rewriteList: ArrayList<GenreM> = ArrayList(),
    choose: (Int) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height((rewriteList.size/2 * 55).dp)
            .padding(start = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            contentPadding = PaddingValues(0.dp, 0.dp),
            verticalItemSpacing = 4.dp,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            items(rewriteList.size) {
                // Indexes passed to `choose` are positions in `rewriteList`.
                StyleLineItem(rewriteList, current, choose, it)
            }
        }
    }
}
