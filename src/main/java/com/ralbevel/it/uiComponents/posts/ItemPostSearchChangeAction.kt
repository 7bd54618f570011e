/*
 * Writes each new search text into the shared state, replacing the previous value.
 */
package com.ralbevel.it.uiComponents.posts

import androidx.compose.runtime.MutableState

private class ItemPostSearchChangeAction(
    private val search: MutableState<String>
) : (String) -> Unit {
    override fun invoke(p1: String) {
        search.value = p1
    }
}
