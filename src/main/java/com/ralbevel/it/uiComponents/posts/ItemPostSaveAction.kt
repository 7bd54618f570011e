/*
 * Sets the shared save flag to true; this action only ever sets it to true.
 */
package com.ralbevel.it.uiComponents.posts

import androidx.compose.runtime.MutableState

private class ItemPostSaveAction(
    private val isSave: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isSave.value = true
    }
}
