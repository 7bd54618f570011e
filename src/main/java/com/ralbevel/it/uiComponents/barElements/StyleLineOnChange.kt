/*
 * Provides an Int change callback; invoke ignores the value and returns.
 */
package com.ralbevel.it.uiComponents.barElements

private object StyleLineOnChange : (Int) -> Unit{
    override fun invoke(value: Int) {

    }
}
