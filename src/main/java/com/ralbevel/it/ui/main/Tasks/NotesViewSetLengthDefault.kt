/*
 * A no-op Int handler, usable wherever an (Int) -> Unit is expected.
 */
package com.ralbevel.it.ui.main.Tasks

internal object NotesViewSetLengthDefault : Function1<Int, Unit> {
    override fun invoke(it: Int) {
    }
}
