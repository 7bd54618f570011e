/*
 * Stateless (Boolean) -> Unit singleton that ignores the Boolean it receives.
 */
package com.ralbevel.it.uiComponents.inputs_fields

internal object SearchFieldOnFocusChangeNoOp: Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {}
}
