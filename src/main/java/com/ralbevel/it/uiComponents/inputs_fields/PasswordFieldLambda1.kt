package com.ralbevel.it.uiComponents.inputs_fields

/**
 * A no-op default action; invoking it changes nothing and returns nothing.
 */
internal object PasswordFieldLambda1: Function0<Unit> {
    override fun invoke() {}
}
