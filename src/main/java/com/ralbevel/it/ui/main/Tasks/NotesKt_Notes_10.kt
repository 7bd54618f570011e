package com.ralbevel.it.ui.main.Tasks

/**
 * Singleton no-op callback; invoking it changes no state at all.
 */
internal object NotesKt_Notes_10 : Function0<Unit> {
    override fun invoke() {
    }
}
