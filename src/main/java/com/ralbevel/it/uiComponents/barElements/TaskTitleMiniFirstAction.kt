/*
 * Provides a no-argument action whose invoke leaves everything unchanged when called.
 */
package com.ralbevel.it.uiComponents.barElements

private object TaskTitleMiniFirstAction : () -> Unit {
    override fun invoke() {

    }
}
