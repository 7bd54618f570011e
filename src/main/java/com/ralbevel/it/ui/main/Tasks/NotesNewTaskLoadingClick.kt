/*
 * A no-op click handler, usable wherever a () -> Unit is expected.
 */
package com.ralbevel.it.ui.main.Tasks

internal object NotesNewTaskLoadingClick : Function0<Unit> {
    override fun invoke() {
    }
}
