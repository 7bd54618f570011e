/*
 * Provides an Int change callback whose invoke does nothing with value.
 */
package com.ralbevel.it.uiComponents.barElements

private object StyleLineEssayOnChange : (Int) -> Unit {
    override fun invoke(value: Int) {

    }
}
