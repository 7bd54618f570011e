package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.DisposableEffectResult
import com.ralbevel.it.vm.AppViewModel

/**
 * Runs when the effect leaves composition, so detected photo text is reset.
 */
class NotesResetPhotoTextOnDispose(private val appViewModel: AppViewModel) : DisposableEffectResult {
    /**
     * Runs once, when the effect leaves composition or its keys change.
     */
    override fun dispose() {
        // Reset the detected photo text to its default value
        appViewModel.setPhotoTextDetected()
    }
}
