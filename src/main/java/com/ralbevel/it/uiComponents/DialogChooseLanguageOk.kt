/*
 * Wraps the given callback in a function object; invoking it runs that callback once and passes on
 * anything it throws.
 */
package com.ralbevel.it.uiComponents

internal class DialogChooseLanguageOk(private val ok: () -> Unit) : () -> Unit {
    override fun invoke() {
        ok()
    }
}
