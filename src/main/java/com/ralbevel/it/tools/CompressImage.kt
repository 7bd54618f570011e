/*
 * Bitmap and file helpers in a companion object, called without an instance and sharing no state.
 * Bitmaps can be clipped to a circle, outlined, or scaled to fit a maximum side. They can be
 * written either as a temp file in the app cache or as a JPEG in a tempfiles folder on external
 * storage. getDefaultPath is the single point that both the JPEG writer and fileExists build paths
 * from, and pathToBitmap hands loading to ImageRotator.
 */
package com.ralbevel.it.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Environment
import android.util.DisplayMetrics
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class CompressImage {
    companion object{
        fun getCroppedBitmap(bitmap: Bitmap): Bitmap? {
            val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            val color = -0xbdbdbe
            val paint = Paint()
            val rect = Rect(0, 0, bitmap.width, bitmap.height)
            paint.setAntiAlias(true)
            canvas.drawARGB(0, 0, 0, 0)
            paint.setColor(color)
            // Centered with radius width/2, so for a non-square bitmap the circle spans the full
            // width and clips the top and bottom by that width.
            canvas.drawCircle((bitmap.width / 2).toFloat(),
                    (bitmap.height / 2).toFloat(), (bitmap.width / 2).toFloat(),
                    paint)
            // SRC_IN draws the bitmap only where the circle has already been painted, leaving the
            // corners transparent.
            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
            canvas.drawBitmap(bitmap, rect, rect, paint)
            return output
        }

        /**
         * Draws onto the given bitmap itself, so it must be mutable. The circle is fixed at center
         * 64,64 with radius 64, which fits exactly inside a 128×128 bitmap.
         */
        fun drawBitmap(bitmap: Bitmap):Bitmap{
            val canvas = Canvas(bitmap)
            val circlePaint = Paint()
            circlePaint.color = Color.parseColor("#FFFFFF")
            circlePaint.strokeWidth = 1f
            circlePaint.style = Paint.Style.STROKE
            circlePaint.isAntiAlias = true
            circlePaint.isDither = true
            val displayMetrics  = DisplayMetrics()
            canvas.drawCircle(64.0f, 64.0f, 64.0f, circlePaint);
            return bitmap
        }

        fun scaleDownBitmap(realImage: Bitmap, maxImageSize: Float, filter: Boolean): Bitmap {
            LOG.showLog("RESIZE ${realImage.width}/${realImage.height}")
            // For 4000×3000 with a maximum of 1000: ratio = min(0.25, 0.333) = 0.25, giving
            // 1000×750.
            val ratio = Math.min(
                    maxImageSize / realImage.width,
                    maxImageSize / realImage.height)
            val width = Math.round(ratio * realImage.width)
            val height = Math.round(ratio * realImage.height)
            // When both sides are already under the maximum, the size is kept, so this never
            // upscales.
            if ((realImage.width < maxImageSize)&&(realImage.height < maxImageSize)){
                return  Bitmap.createScaledBitmap(realImage, realImage.width, realImage.height, filter)
            }
            return  Bitmap.createScaledBitmap(realImage, width, height, filter)
        }


        fun convertBitmapToFile(context: Context, bitmap:Bitmap):File{
            // The name starts with a digit from 0 to 10 and a 12-hour hhmmss time; createTempFile
            // adds a number that makes it unique, so no earlier file is overwritten.
            val fName = "file"+(0..10).random()+ SimpleDateFormat("hhmmss").format(Date())
            val file= File.createTempFile(fName, ".jpg", context.getCacheDir())
            val bos = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument 0 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos)
            val bitmapdata = bos.toByteArray()
            var fos: FileOutputStream? = null
            try {
                // If opening fails, fos stays null, the writes are skipped, and the empty temp
                // file is still returned.
                fos = FileOutputStream(file)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            try {
                if (fos != null) {
                    fos.write(bitmapdata)
                }
                if (fos != null) {
                    fos.flush()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // Closed whether or not the write succeeded; a failed close is printed as well.
                runCatching { fos?.close() }.exceptionOrNull()?.printStackTrace()
            }
            return file
        }


        fun getDefaultPath():String{
            val fPath= Environment.getExternalStorageDirectory().absolutePath + File.separator + "tempfiles"
            return fPath
        }

        @Throws(IOException::class)
        fun convertBitmapToFile(bitmap: Bitmap,fileName:String){
            val fPath= getDefaultPath()
            val f = File(fPath)
            // The result of mkdirs is ignored; if the folder cannot be created, the
            // FileOutputStream below throws instead.
            if (!f.exists()) f.mkdirs()
            val outFile = File(f,fileName)
            // An existing file with the same name is truncated and overwritten.
            val fOut = FileOutputStream(outFile)
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut)
                fOut.flush()
            } finally {
                fOut.close()
            }

        }

        fun getFileSize(file:File):Double{
            // Divides by 1000 twice, giving decimal megabytes: 2,500,000 bytes gives 2.5. The
            // helpers in All.kt divide by 1024 instead.
            return file.length().toDouble()/1000.0/1000.0
        }

        @Throws(IOException::class)
        fun pathToBitmap(path:String):Bitmap{
            val rotator = ImageRotator()
            return  rotator.rotateImage(path)

        }

        fun fileExists(filePath:String):Boolean{
            // The path is resolved relative to getDefaultPath, the same folder the JPEG writer
            // uses.
            val file = File(getDefaultPath()+"/"+filePath)
            return file.exists()
        }


        fun getFileFromUrl(url:String):String{
            // "a/b/Photo.JPG" gives "photo.jpg"; with no slash the whole string is returned
            // lowercased.
            val fName =  url.substringAfterLast('/').lowercase()
            return fName
        }
    }
}
