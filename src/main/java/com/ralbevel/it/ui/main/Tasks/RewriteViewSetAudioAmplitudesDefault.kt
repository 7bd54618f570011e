/*
 * A private no-op lambda that takes a list of Ints and ignores it.
 */
package com.ralbevel.it.ui.main.Tasks

private val RewriteViewSetAudioAmplitudesDefault: (List<Int>) -> Unit = { }
