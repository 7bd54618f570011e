/*
 * A stateless callback for () -> Unit slots; invoking it does nothing.
 */
package com.ralbevel.it.uiComponents.typeTasks

internal object TopMainMenuNoOp : () -> Unit {
    override fun invoke() {}
}
