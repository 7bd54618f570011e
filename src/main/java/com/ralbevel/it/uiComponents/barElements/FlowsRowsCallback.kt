/*
 * Supplies a callback with the seven-argument selection signature whose invoke ignores every
 * argument and returns.
 */
package com.ralbevel.it.uiComponents.barElements

private object FlowsRowsCallback : (Int, Boolean, Boolean, Boolean, Boolean, Boolean, String) -> Unit{
    override fun invoke(
        p1: Int,
        p2: Boolean,
        p3: Boolean,
        p4: Boolean,
        p5: Boolean,
        p6: Boolean,
        p7: String
    ) {

    }
}
