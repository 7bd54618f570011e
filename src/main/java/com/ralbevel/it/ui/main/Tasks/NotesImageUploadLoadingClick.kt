/*
 * A no-op click handler, usable wherever a () -> Unit is expected.
 */
package com.ralbevel.it.ui.main.Tasks

internal object NotesImageUploadLoadingClick : Function0<Unit> {
    override fun invoke() {
    }
}
