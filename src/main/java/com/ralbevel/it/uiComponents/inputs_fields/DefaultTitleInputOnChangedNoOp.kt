/*
 * One shared (String) -> Unit instance; invoke accepts any string and does nothing.
 */
package com.ralbevel.it.uiComponents.inputs_fields

internal object DefaultTitleInputOnChangedNoOp: Function1<String, Unit> {
    override fun invoke(it: String) { }
}
