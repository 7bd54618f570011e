/*
 * Shows an inflated cropping layout inside Compose and reports the outcome through onFinish: OK
 * passes the non-null cropped bitmap, Cancel passes null.
 */
package com.ralbevel.it.ui.main.Tasks.crop

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.ralbevel.it.R
import com.canhub.cropper.CropImageView

@Composable
fun CropView(bitmap: Bitmap? = null, onFinish: (Bitmap?) -> Unit = {}) {
    AndroidView(
        factory = { context ->
            val view = LayoutInflater.from(context).inflate(R.layout.crop_view, null)
            val cropImageView = view.findViewById<CropImageView>(R.id.cropImageView)!!
            if (bitmap != null) {
                // With a null bitmap the cropper is given no image to show.
                cropImageView.setImageBitmap(bitmap)
            }
            val okButton = view.findViewById<TextView>(R.id.ok)!!
            okButton.setOnClickListener {
                val croppedImage = cropImageView.getCroppedImage()
                // When no cropped image comes back, nothing is reported and the OK click has no
                // effect.
                croppedImage?.let {
                    onFinish(it)
                }
            }
            val cancelButton = view.findViewById<TextView>(R.id.cancel)!!
            cancelButton.setOnClickListener {
                // Passing null lets callers tell a cancel apart from OK, which never passes null.
                onFinish(null)
            }
            view
        },
        modifier = Modifier.fillMaxSize()
    )
}
