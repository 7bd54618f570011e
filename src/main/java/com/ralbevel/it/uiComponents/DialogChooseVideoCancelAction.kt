/*
 * Wraps a cancel lambda as a function object that forwards each call.
 */
package com.ralbevel.it.uiComponents

private class DialogChooseVideoCancelAction(
    private val cancel: () -> Unit,
) :()-> Unit{
    override fun invoke() {
        cancel()
    }
}
