/*
 * Adapts a selection callback that ignores the received Int and passes on the id of the essay at
 * index i.
 */
package com.ralbevel.it.uiComponents.barElements

import com.ralbevel.it.api.models.EssayM

internal class StyleLineEssayChooseItem(private val choose: (Int) -> Unit, private val essayList: ArrayList<EssayM>, private val i: Int) : (Int) -> Unit{
    override fun invoke(value: Int) {
        choose.invoke(essayList[i].id)
    }

}
