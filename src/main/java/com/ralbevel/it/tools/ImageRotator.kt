/*
 * Loads an image file and returns a bitmap turned upright by the EXIF orientation tag.
 */
package com.ralbevel.it.tools

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.IOException

class ImageRotator {
    /**
     * Decodes the image at path and turns it upright by its EXIF orientation.
     */
    @Throws(IOException::class)
    fun rotateImage(path: String): Bitmap {
        // A file that BitmapFactory can't decode gives null, which is turned into an IOException
        // here.
        val bitmap = BitmapFactory.decodeFile(path) ?: throw IOException("Can't decode $path")
        // A missing tag counts as normal. Flipped or other orientations fall to the else branch
        // and come back unrotated.
        val degrees = when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        // The result is a new filtered bitmap. At 90 or 270 degrees its sides swap, so 4000x3000
        // becomes 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
