/*
 * Provides a no-argument action that returns at once when invoked.
 */
package com.ralbevel.it.uiComponents.barElements

private object TaskLineSecondAction : () -> Unit{
    override fun invoke() {

    }
}
