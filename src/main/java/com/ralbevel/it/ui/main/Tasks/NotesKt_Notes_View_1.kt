package com.ralbevel.it.ui.main.Tasks

/**
 * No-op Boolean callback; the argument is accepted and then ignored.
 */
internal object NotesKt_Notes_View_1 : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
    }
}
