/*
 * Provides a no-argument action whose invoke does nothing at all.
 */
package com.ralbevel.it.uiComponents.barElements

private object TaskLineFirstAction : () -> Unit{
    override fun invoke() {

    }
}
