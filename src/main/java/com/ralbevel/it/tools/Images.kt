/*
 * Composes bitmaps into one by drawing them onto a new ARGB_8888 canvas. make1BitmapFrom2Vertical
 * and make1BitmapFrom2Horizontal are the two primitives. makeBitmapFromN folds a list into one
 * column with the vertical primitive, make1BitmapFromN builds two columns and joins them with the
 * horizontal one, and getBitmapFromImage places two copies of a drawable resource side by side.
 * Canvas sizes come from the drawables' intrinsic dimensions; the dp values derived from display
 * density are only logged.
 */
package com.ralbevel.it.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.content.ContextCompat

import com.ralbevel.it.ui.main.Tasks.toSoftwareBitmap

class Images {
    companion object {

        fun makeBitmapFromN(context: Context, bt1: SnapshotStateList<Bitmap>): Bitmap {
            // An empty list throws here, and a one-element list returns just the converted first
            // bitmap.
            var tempBitmap = bt1[0].toSoftwareBitmap()
            var counter = 0
            for (bt in bt1) {
                // The first element is skipped because it is already the seed, so each later
                // bitmap is appended below the growing result, with the first on top.
                if (counter > 0)
                    tempBitmap = make1BitmapFrom2Vertical(
                        context,
                        tempBitmap!!.toSoftwareBitmap(),
                        bt.toSoftwareBitmap()
                    )
                counter++
            }
            return tempBitmap!!

        }

        fun make1BitmapFromN(
            context: Context,
            bt1: SnapshotStateList<Bitmap>,
            bt2: SnapshotStateList<Bitmap>
        ): Bitmap {
            // Unlike makeBitmapFromN, the inputs are used without toSoftwareBitmap conversion. An
            // empty bt1 throws.
            var tempBitmap1 = bt1[0]!!
            // Placeholder only: it is replaced when bt2 has elements and ignored otherwise.
            var tempBitmap2 = bt1[0]!!
            var counter = 0
            for (bt in bt1) {
                if (counter > 0)
                    tempBitmap1 = make1BitmapFrom2Vertical(
                        context, tempBitmap1, bt
                    )
                counter++
            }
            counter = 0
            // With an empty bt2 the result is just the bt1 column; otherwise bt2 becomes a
            // right-hand column placed beside it.
            if (bt2.isNotEmpty()) {
                tempBitmap2 = bt2[0]
                for (bt in bt2) {
                    if (counter > 0)
                        tempBitmap2 = make1BitmapFrom2Vertical(
                            context,
                            tempBitmap2,
                            bt
                        )
                    counter++
                }
                tempBitmap1 = make1BitmapFrom2Horizontal(context, tempBitmap1, tempBitmap2)
            }
            return tempBitmap1
        }

        fun make1BitmapFrom2Vertical(
            context: Context,
            bt1: Bitmap,
            bt2: Bitmap
        ): Bitmap {
            val d1: Drawable = BitmapDrawable(context.resources, bt1)!!
            val d2: Drawable = BitmapDrawable(context.resources, bt2)!!
            val metric: DisplayMetrics = context.resources.displayMetrics
            val w1 = (d1.intrinsicWidth / metric.density).toInt()
            val h1 = (d1.intrinsicHeight / metric.density).toInt()
            val wh1 = Pair(w1, h1)
            val w2 = (d2.intrinsicWidth / metric.density).toInt()
            val h2 = (d2.intrinsicHeight / metric.density).toInt()
            val wh2 = Pair(w2, h2)
            LOG.showLog("WIDTH=" + wh1.first + "; HEIGHT=" + wh1.second + "; metrics=" + metric.density)
            LOG.showLog("WIDTH=" + wh2.first + "; HEIGHT=" + wh2.second + "; metrics=" + metric.density)

            var width: Int = 0
            // The canvas is as tall as both images together and as wide as the wider one: 100x50
            // over 80x40 gives 100x90.
            var height: Int = d1.intrinsicHeight + d2.intrinsicHeight
            if (d1.intrinsicWidth > d2.intrinsicWidth) width = d1.intrinsicWidth else width =
                d2.intrinsicWidth

            val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)!!

            val canvas: Canvas = Canvas(bitmap)!!
            // d1 is given the full canvas width, while d2 below keeps its own width, left-aligned,
            // and runs from d1's bottom to the canvas bottom. In the example, d1 gets 0,0,100,50
            // and d2 gets 0,50,80,90.
            d1.setBounds(0, 0, canvas.width, d1.intrinsicHeight)
            d1.draw(canvas)

            d2!!.setBounds(0, d1.intrinsicHeight, d2.intrinsicWidth, canvas.height)
            d2!!.draw(canvas)
            return bitmap
        }

        fun make1BitmapFrom2Horizontal(
            context: Context,
            bt1: Bitmap,
            bt2: Bitmap
        ): Bitmap {
            val d1: Drawable = BitmapDrawable(context.resources, bt1)!!
            val d2: Drawable = BitmapDrawable(context.resources, bt2)!!
            val metric: DisplayMetrics = context.resources.displayMetrics
            val w1 = (d1.intrinsicWidth / metric.density).toInt()
            val h1 = (d1.intrinsicHeight / metric.density).toInt()
            val wh1 = Pair(w1, h1)
            val w2 = (d2.intrinsicWidth / metric.density).toInt()
            val h2 = (d2.intrinsicHeight / metric.density).toInt()
            val wh2 = Pair(w2, h2)
            LOG.showLog("WIDTH=" + wh1.first + "; HEIGHT=" + wh1.second + "; metrics=" + metric.density)
            LOG.showLog("WIDTH=" + wh2.first + "; HEIGHT=" + wh2.second + "; metrics=" + metric.density)

            var height: Int = 0
            // Mirror of the vertical case: widths add and the taller height wins, so 50x100 beside
            // 40x80 gives 90x100.
            var width: Int = d1.intrinsicWidth + d2.intrinsicWidth
            if (d1.intrinsicHeight > d2.intrinsicHeight) height = d1.intrinsicHeight else height =
                d2.intrinsicHeight

            val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)!!

            val canvas: Canvas = Canvas(bitmap)!!
            // d1 spans the full canvas height on the left; d2 starts at d1's right edge, keeps its
            // own height and is top-aligned.
            d1.setBounds(0, 0, d1.intrinsicWidth, canvas.height)
            d1.draw(canvas)

            d2!!.setBounds(d1.intrinsicWidth, 0, canvas.width, d2.intrinsicHeight)
            d2!!.draw(canvas)
            return bitmap
        }


        fun getBitmapFromImage(context: Context, drawable: Int): Bitmap {
            // The same resource is loaded twice so that each copy is a separate Drawable with its
            // own bounds.
            val d1: Drawable = ContextCompat.getDrawable(context, drawable)!!
            val d2: Drawable = ContextCompat.getDrawable(context, drawable)!!
            val metric: DisplayMetrics = context.resources.displayMetrics
            val w = (d1.intrinsicWidth / metric.density).toInt()
            val h = (d1.intrinsicHeight / metric.density).toInt()
            val wh = Pair(w, h)
            LOG.showLog("WIDTH=" + wh.first + "; HEIGHT=" + wh.second + "; metrics=" + metric.density)

            // The width is doubled to hold two copies, so 48x48 becomes 96x48.
            val bitmap: Bitmap = Bitmap.createBitmap(
                d1.intrinsicWidth * 2,
                d1.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )!!

            val canvas: Canvas = Canvas(bitmap)!!
            d1.setBounds(0, 0, d1.intrinsicWidth, canvas.height)
            d1.draw(canvas)

            d2!!.setBounds(d1.intrinsicWidth, 0, canvas.width, canvas.height)
            d2!!.draw(canvas)
            return bitmap
        }
    }
}
