/*
 * Stateless () -> Unit singleton with an empty invoke, usable wherever an action is required.
 */
package com.ralbevel.it.uiComponents.inputs_fields

internal object PasswordFieldSetVisibilityNoOp: Function0<Unit> {
    override fun invoke() {}
}
