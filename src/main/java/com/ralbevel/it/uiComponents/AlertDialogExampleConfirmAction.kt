/*
 * Wraps a confirmation callback as a function object that just forwards each call.
 */
package com.ralbevel.it.uiComponents

private class AlertDialogExampleConfirmAction(private val onConfirmation: () -> Unit)
    : () -> Unit {
    override fun invoke() {
        onConfirmation()
    }
}
