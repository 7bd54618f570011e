/*
 * Shared action that does nothing when invoked and returns Unit.
 */
package com.ralbevel.it.uiComponents.posts

private object ItemPostNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
