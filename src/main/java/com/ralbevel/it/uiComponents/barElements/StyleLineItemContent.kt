package com.ralbevel.it.uiComponents.barElements

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import com.ralbevel.it.api.models.GenreM

/**
 * Builds one selectable genre row per grid index, marking the row whose id equals current.
 */
private class StyleLineItemContent(
    private val rewriteList: ArrayList<GenreM>,
    private val current: Int,
    private val choose: (Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyStaggeredGridItemScope, i: Int){
        StyleLineItem(
            text = rewriteList[i].name ?: "",
            isChecked = rewriteList[i].id == current,
            chooseAction = StyleLineChooseItem(choose, rewriteList, i)
        )
    }

}
