package com.ralbevel.it.uiComponents.inputs_fields

/**
 * A second no-op default action, separate from the first but identical.
 */
internal object PasswordFieldLambda2: Function0<Unit> {
    override fun invoke() {}
}
