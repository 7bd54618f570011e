/*
 * Shared () -> Unit instance whose invoke does nothing but return Unit.
 */
package com.ralbevel.it.uiComponents.inputs_fields

internal object DefaultInputOnDoneNoOp: Function0<Unit> {
    override fun invoke() {}
}
