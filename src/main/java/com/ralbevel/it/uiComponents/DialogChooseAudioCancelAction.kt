/*
 * Wraps a cancel callback as a function object that forwards each call.
 */
package com.ralbevel.it.uiComponents

private class DialogChooseAudioCancelAction(
    private val cancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        cancel()
    }
}
