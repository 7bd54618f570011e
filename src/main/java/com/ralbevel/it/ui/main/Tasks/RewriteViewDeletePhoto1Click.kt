/*
 * Binds one bitmap to a delete callback, so a plain click passes that bitmap on.
 */
package com.ralbevel.it.ui.main.Tasks

import android.graphics.Bitmap

private class RewriteViewDeletePhoto1Click(
    private val deletePhoto1: (Bitmap) -> Unit,
    private val bitmap: Bitmap,
) : () -> Unit {
    override fun invoke() {
        deletePhoto1(bitmap)
    }
}
