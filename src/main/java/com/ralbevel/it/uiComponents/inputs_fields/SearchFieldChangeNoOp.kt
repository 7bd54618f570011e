/*
 * Shared (String) -> Unit instance whose invoke ignores the text it is given.
 */
package com.ralbevel.it.uiComponents.inputs_fields

internal object SearchFieldChangeNoOp: Function1<String, Unit> {
    override fun invoke(it: String) {}
}
