package com.ralbevel.it.uiComponents.barElements

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import com.ralbevel.it.api.models.EssayM

/**
 * Builds one selectable essay row per grid index, marking the row whose id equals current.
 */
private class StyleLineEssayItemContent(private val essayList: ArrayList<EssayM>, private val current: Int, private val choose: (Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyStaggeredGridItemScope, i: Int){
        StyleLineItem(
            text = essayList[i].name ?: "",
            isChecked = essayList[i].id == current,
            chooseAction = StyleLineEssayChooseItem(choose, essayList, i)
        )
    }

}
