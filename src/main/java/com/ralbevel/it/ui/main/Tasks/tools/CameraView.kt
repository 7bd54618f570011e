/*
 * Takes a photo with CameraX, or picks one from the gallery, and hands the bitmap on. CameraView
 * wraps TakePhotoView: it stores the bitmap in the view model and pops back. TakePhotoView first
 * asks for camera permission. Once it is granted, TakePhotoView builds a camera controller bound
 * to the lifecycle and shows its preview. On the shutter it captures an in-memory image, turns it
 * upright, scales it to IMAGE_SIZE and writes it to a file. isTaking, together with isLoading,
 * keeps CameraLayout busy while a capture is pending.
 */
package com.ralbevel.it.ui.main.Tasks.tools

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ralbevel.it.app.ALL_CONST
import com.ralbevel.it.tools.CompressImage
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.uiComponents.appPermissions.GalleryCamera
import com.ralbevel.it.uiComponents.cameras.CameraLayout
import com.ralbevel.it.uiComponents.cameras.getCameraPermission
import com.ralbevel.it.vm.AppViewModel
import java.io.File

/**
 * The TakePhoto screen: the photo goes to setPhotoDetected, and the screen that opened the camera
 * picks it up when it comes back.
 */
@Composable
fun CameraView(nav: NavHostController? = null, appViewModel: AppViewModel = hiltViewModel()) {
    // The file is ignored here; only the bitmap is stored.
    TakePhotoView { bitmap, _ ->
        appViewModel.setPhotoDetected(bitmap)
        nav?.popBackStack()
    }
}

/**
 * A CameraX preview with a shutter button, and a gallery button. The photo, scaled down to
 * IMAGE_SIZE, is handed on with the file it was written to.
 */
@Composable
internal fun TakePhotoView(isLoading: Boolean = false, onPhoto: (Bitmap, File) -> Unit = { _, _ -> }) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    var askCamera by remember { mutableStateOf(true) }
    var isGranted by remember { mutableStateOf(false) }
    var isTaking by remember { mutableStateOf(false) }
    var openGallery by remember { mutableStateOf(false) }

    // Asked once; the preview starts when the permission is there.
    getCameraPermission(askCamera) { isGranted = true }
    // Cleared during this same composition, so later recompositions pass false.
    askCamera = false
    GalleryCamera(openGallery = openGallery, onClick = onPhoto)
    // The gallery button sets this to true and it is cleared right after the call, so
    // GalleryCamera sees true for that one pass only.
    openGallery = false

    // Keyed on isGranted, so this stays null until permission arrives. After that, one controller
    // is kept across recompositions.
    val controller = remember(isGranted) {
        if (isGranted) LifecycleCameraController(context).apply { bindToLifecycle(lifecycleOwner) } else null
    }
    Box(modifier = Modifier.fillMaxSize()) {
        controller?.let { c ->
            AndroidView(factory = { PreviewView(it).apply { this.controller = c } }, modifier = Modifier.fillMaxSize())
        }
        // Busy while the caller is loading or a capture is in flight; the lambda is the shutter
        // action.
        CameraLayout(isLoading || isTaking) {
            // Callbacks run on the main executor, so the state writes in them happen on the main
            // thread.
            controller?.takePicture(ContextCompat.getMainExecutor(context), object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    isTaking = false
                    // The picture is turned upright before it is scaled down.
                    val matrix = Matrix().apply { postRotate(image.imageInfo.rotationDegrees.toFloat()) }
                    val taken = image.toBitmap()
                    // The proxy is closed as soon as its bitmap is copied out, which frees the
                    // camera buffer.
                    image.close()
                    // For example, rotationDegrees 90 turns a 4000x3000 frame into 3000x4000
                    // before it is scaled down.
                    val bitmap = CompressImage.scaleDownBitmap(
                        Bitmap.createBitmap(taken, 0, 0, taken.width, taken.height, matrix, true),
                        ALL_CONST.IMAGE_SIZE,
                        true
                    )
                    // The file is made from the scaled bitmap, so both hold the same image.
                    onPhoto(bitmap, CompressImage.convertBitmapToFile(context, bitmap))
                }

                override fun onError(exception: ImageCaptureException) {
                    // Failures are only logged; clearing isTaking ends the busy state.
                    LOG.showLog("CAMERA error = $exception")
                    isTaking = false
                }
            })
            // Runs after takePicture is queued, before either callback can fire. It stays false
            // when there is no controller yet, so a press before permission is granted changes
            // nothing.
            isTaking = controller != null
        }
        // Picks from the gallery instead; GalleryCamera hands its result straight to onPhoto.
        IconButton(
            onClick = { openGallery = true },
            modifier = Modifier
                .align(Alignment.BottomStart)
                .size(100.dp)
        ) {
            Icon(Icons.Filled.Image, contentDescription = "Background from gallery", modifier = Modifier.size(50.dp))
        }
    }
}
