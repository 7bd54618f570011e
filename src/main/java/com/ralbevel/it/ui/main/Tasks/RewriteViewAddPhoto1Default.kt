/*
 * A private no-op lambda that takes a Bitmap and ignores it.
 */
package com.ralbevel.it.ui.main.Tasks

import android.graphics.Bitmap

private val RewriteViewAddPhoto1Default: (Bitmap) -> Unit = { }
