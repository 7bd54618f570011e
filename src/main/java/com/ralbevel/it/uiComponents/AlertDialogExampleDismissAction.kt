/*
 * Adapts a dismiss callback into a function object that forwards each invocation.
 */
package com.ralbevel.it.uiComponents

private class AlertDialogExampleDismissAction(private val onDismissRequest: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismissRequest()
    }
}
