/*
 * A shared no-argument callback that does nothing when it is called.
 */
package com.ralbevel.it.uiComponents

internal object EmptyAction : () -> Unit {
    override fun invoke() { }
}
