package com.ralbevel.it.uiComponents

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue

private class DialogChooseAudioOkAction(
    private val audioDelegate: MutableState<Uri?>,
    private val ok: (Uri) -> Unit,
) : () -> Unit {
    /**
     * With no Uri chosen this does nothing, so ok never receives null.
     */
    override fun invoke() {
        val audio by audioDelegate
        if (audio != null) {
            ok(audio!!)
        }
    }
}
