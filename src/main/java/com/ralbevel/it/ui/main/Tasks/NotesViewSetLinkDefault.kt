/*
 * A no-op handler taking one String and two nullable Strings.
 */
package com.ralbevel.it.ui.main.Tasks

internal object NotesViewSetLinkDefault : Function3<String, String?, String?, Unit> {
    override fun invoke(p1: String, p2: String?, p3: String?) {
    }
}
