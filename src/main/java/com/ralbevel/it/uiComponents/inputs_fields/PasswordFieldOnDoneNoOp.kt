package com.ralbevel.it.uiComponents.inputs_fields

/**
 * A no-op default for onDone; invoking it changes nothing and returns nothing.
 */
internal object PasswordFieldOnDoneNoOp: Function0<Unit> {
    /**
     * Holds no state; repeated calls do nothing.
     */
    override fun invoke() {}
}
