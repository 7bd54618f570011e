/*
 * A click handler that sets the given Boolean state to true; this class never sets it back to
 * false.
 */
package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.MutableState

internal class ZoomContentCopyClick(private val isSave: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        // Mark the content as saved
        isSave.value = true
    }
}
