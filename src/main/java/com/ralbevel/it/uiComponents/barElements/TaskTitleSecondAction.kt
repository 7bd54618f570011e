/*
 * Provides a no-argument action with an empty invoke that does nothing.
 */
package com.ralbevel.it.uiComponents.barElements

private object TaskTitleSecondAction : () -> Unit {
    override fun invoke() {

    }
}
