/*
 * Adapts a selection callback that ignores the received Int and passes on the id of the genre at
 * index i.
 */
package com.ralbevel.it.uiComponents.barElements

import com.ralbevel.it.api.models.GenreM

internal class StyleLineChooseItem(private val choose: (Int) -> Unit, private val rewriteList: ArrayList<GenreM>, private val i: Int) : (Int) -> Unit{
    override fun invoke(value: Int) {
        choose.invoke(rewriteList[i].id)
    }

}
