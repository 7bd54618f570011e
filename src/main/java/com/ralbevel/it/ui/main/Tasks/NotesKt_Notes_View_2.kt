package com.ralbevel.it.ui.main.Tasks

/**
 * No-op Int callback; the argument is accepted and then ignored.
 */
internal object NotesKt_Notes_View_2 : Function1<Int, Unit> {
    override fun invoke(it: Int) {
    }
}
