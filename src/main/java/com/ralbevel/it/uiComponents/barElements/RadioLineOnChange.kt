/*
 * Provides a Boolean change callback whose invoke ignores the value.
 */
package com.ralbevel.it.uiComponents.barElements

private object RadioLineOnChange : (Boolean) -> Unit{
    override fun invoke(p1: Boolean) {

    }
}
