/*
 * A no-op default action, usable wherever a () -> Unit is expected.
 */
package com.ralbevel.it.ui.main.Tasks

internal object NotesViewClearDefault : Function0<Unit> {
    override fun invoke() {
    }
}
