/*
 * A no-op Uri handler, usable wherever a (Uri) -> Unit is expected.
 */
package com.ralbevel.it.ui.main.Tasks

import android.net.Uri

internal object NotesViewSetAudioDefault : Function1<Uri, Unit> {
    override fun invoke(it: Uri) {
    }
}
