/*
 * A no-op String handler, usable wherever a (String) -> Unit is expected.
 */
package com.ralbevel.it.ui.main.Tasks

internal object NotesViewSetLangDefault : Function1<String, Unit> {
    override fun invoke(it: String) {
    }
}
