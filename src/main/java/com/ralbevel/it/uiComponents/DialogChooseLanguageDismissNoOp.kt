/*
 * A single shared function object that does nothing when invoked and returns Unit.
 */
package com.ralbevel.it.uiComponents

object DialogChooseLanguageDismissNoOp: () -> Unit {
    override fun invoke() = Unit
}
