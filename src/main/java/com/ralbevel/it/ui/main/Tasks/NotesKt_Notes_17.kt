package com.ralbevel.it.ui.main.Tasks

/**
 * Singleton no-op callback; invoking it has no side effects whatsoever.
 */
internal object NotesKt_Notes_17 : Function0<Unit> {
    override fun invoke() {
    }
}
