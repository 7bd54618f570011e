/*
 * Provides a no-argument action whose invoke body is empty, doing nothing.
 */
package com.ralbevel.it.uiComponents.barElements

private object TaskLineResultSecondAction : () -> Unit {
    override fun invoke() {

    }
}
