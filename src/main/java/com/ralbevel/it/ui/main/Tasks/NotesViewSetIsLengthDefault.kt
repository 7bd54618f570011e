/*
 * A no-op Boolean handler, usable wherever a (Boolean) -> Unit is expected.
 */
package com.ralbevel.it.ui.main.Tasks

internal object NotesViewSetIsLengthDefault : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
    }
}
