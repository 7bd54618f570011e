/*
 * Turns an audio-loaded result (link, name) into one call to ok, after setting loading to false
 * and logging the audio link.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.runtime.MutableState

import com.ralbevel.it.tools.LOG

private class DialogChooseVideoAudioLoadedAction(
    private val ok: (String, String?, String?) -> Unit,
    private val isLoadingAudio: MutableState<Boolean>,
    private val link: MutableState<String>
):(String?, String?)-> Unit {
    override fun invoke(linkAudio: String?, audioName: String?) {
        setDialogChooseVideoLoading(isLoadingAudio, false)
        LOG.showLog("RES AUDIO = ${linkAudio}")
        // The video link is read from the state at call time, not when the object is built.
        ok(getDialogChooseVideoLink(link), linkAudio, audioName)
    }
}
