/*
 * Adapts a String callback so each received value goes, with the held link state, to
 * setDialogChooseVideoLink.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.runtime.MutableState

private class DialogChooseVideoLinkSetter(
    private val link: MutableState<String>,
):(String) -> Unit{
    override fun invoke(it: String) {
        setDialogChooseVideoLink(link, it)
    }
}
