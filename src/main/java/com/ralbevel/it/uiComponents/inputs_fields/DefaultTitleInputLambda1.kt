package com.ralbevel.it.uiComponents.inputs_fields

/**
 * A no-op default for text callbacks; any value passed in is dropped.
 */
internal object DefaultTitleInputLambda1: Function1<String, Unit> {
    override fun invoke(it: String) { }
}
