/*
 * Shared (String) -> Unit instance that accepts any text and has no effect.
 */
package com.ralbevel.it.uiComponents.inputs_fields

internal object PasswordFieldChangeNoOp: Function1<String, Unit> {
    override fun invoke(it: String) { }
}
