package com.ralbevel.it.uiComponents

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/**
 * Only raises the permissions flag; unlike the grant action, it keeps the current audio selection.
 */
private class DialogChooseAudioOpenGallery(
    private val isOpenGalleryPermissionsDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        var isOpenGalleryPermissions by isOpenGalleryPermissionsDelegate

        isOpenGalleryPermissions = true
    }
}
