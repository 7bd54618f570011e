/*
 * Stateless (String) -> Unit singleton that ignores whatever text it receives.
 */
package com.ralbevel.it.uiComponents.inputs_fields

internal object DefaultInputOnChangedNoOp: Function1<String, Unit> {
    override fun invoke(it: String) { }
}
