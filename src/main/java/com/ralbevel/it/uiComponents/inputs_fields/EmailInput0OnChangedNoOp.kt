/*
 * Stateless (String) -> Unit singleton whose invoke ignores its argument and returns Unit.
 */
package com.ralbevel.it.uiComponents.inputs_fields

internal object EmailInput0OnChangedNoOp: Function1<String, Unit> {
    override fun invoke(it: String) { }
}
