/*
 * Wraps a () -> Unit and forwards every invoke call to it unchanged.
 */
package com.ralbevel.it.uiComponents.inputs_fields

internal class PasswordFieldSetVisibilityAction(private val setVisibility: () -> Unit): Function0<Unit> {
    override fun invoke() {
        return setVisibility()
    }
}
