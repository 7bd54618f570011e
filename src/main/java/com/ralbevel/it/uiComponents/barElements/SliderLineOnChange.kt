/*
 * Provides an Int change callback that ignores the value given.
 */
package com.ralbevel.it.uiComponents.barElements

private object SliderLineOnChange : (Int) -> Unit {
    override fun invoke(value: Int) {

    }
}
