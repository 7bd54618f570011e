/*
 * Provides an Int change callback that discards the value it receives.
 */
package com.ralbevel.it.uiComponents.barElements

private object StyleLineItemOnChange : (Int) -> Unit{
    override fun invoke(value: Int) {

    }
}
