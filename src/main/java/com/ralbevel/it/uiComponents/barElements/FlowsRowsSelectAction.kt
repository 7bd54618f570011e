/*
 * Builds the click handler for item i: it marks i as selected, then reports i, five flags saying
 * which subject string the item equals, and the item's text.
 */
package com.ralbevel.it.uiComponents.barElements

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

private class FlowsRowsSelectAction(private val i: Int, private val choose: (Int, Boolean, Boolean, Boolean, Boolean, Boolean, String) -> Unit, private val itemsList: Ref.ObjectRef<List<String>>, private val reading: String, private val science: String, private val writing: String, private val independentWriting: String, private val analyticWriting: String, private val selectedItem: MutableState<Int>) : () -> Unit{
    override fun invoke() {
        // Written first, so the last argument below, read through selectedItem, is item i.
        selectedItem.value = i
        // Example: an item equal to writing gives false, false, true, false, false; an item
        // matching none gives five false flags.
        choose.invoke(i, itemsList.element[i] == reading,
            itemsList.element[i] == science,
            itemsList.element[i] == writing,
            itemsList.element[i] == independentWriting,
            itemsList.element[i] == analyticWriting,
            itemsList.element[selectedItem.value])
    }

}
