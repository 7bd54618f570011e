package com.ralbevel.it.uiComponents

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/**
 * Clears any previous pick before requesting gallery permissions, so a stale Uri cannot be
 * confirmed afterwards.
 */
private class DialogChooseAudioGrantAction(
    private val gotMp3Delegate: MutableState<Boolean>,
    private val audioDelegate: MutableState<Uri?>,
    private val isOpenGalleryPermissionsDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        var gotMp3 by gotMp3Delegate
        var audio by audioDelegate
        var isOpenGalleryPermissions by isOpenGalleryPermissionsDelegate

        // All three writes go to Compose state, so readers recompose with the reset values.
        gotMp3 = false
        audio = null
        isOpenGalleryPermissions = true
    }
}
