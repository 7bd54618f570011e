/*
 * A no-op function object: calling it does nothing and returns Unit.
 */
package com.ralbevel.it.uiComponents

object DialogWithImageEmpty : () -> Unit {
    override fun invoke() {
    }
}
