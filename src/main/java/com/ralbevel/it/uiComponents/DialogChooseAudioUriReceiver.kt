/*
 * Holds a file-private callback that accepts a Uri and ignores it.
 */
package com.ralbevel.it.uiComponents

import android.net.Uri

private val DialogChooseAudioUriReceiver : (Uri) -> Unit = {}
