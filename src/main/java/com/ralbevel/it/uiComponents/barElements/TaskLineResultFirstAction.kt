/*
 * Provides a no-argument action; calling invoke has no effect whatsoever.
 */
package com.ralbevel.it.uiComponents.barElements

private object TaskLineResultFirstAction : () -> Unit{
    override fun invoke() {

    }
}
