/*
 * A do-nothing function value; invoking it has no effect at all.
 */
package com.ralbevel.it.uiComponents

object ShowLoadOrErrorEmpty : () -> Unit {
    override fun invoke() {
    }
}
