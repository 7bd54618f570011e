/*
 * Function object that forwards every invocation to the wrapped click lambda.
 */
package com.ralbevel.it.uiComponents.posts

private class ItemPostClickAction(
    private val click: () -> Unit
) : () -> Unit {
    override fun invoke() {
        click()
    }
}
