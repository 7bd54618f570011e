/*
 * Shared action that does nothing when invoked and returns Unit.
 */
package com.ralbevel.it.uiComponents.posts

private object ItemPostEmptySeekAction : () -> Unit {
    override fun invoke() {
    }
}
