/*
 * Composable helpers that open system permission dialogs and pickers for the camera, gallery
 * images and audio files, plus a helper that turns a document Uri into a file path, a camera
 * layout and a back-camera preview screen. The three permission helpers follow the same path:
 * while openPermissions is true they check the permission, start the picker or success at once if
 * it is held, and otherwise launch the permission request, whose callback opens the picker. Picked
 * Uris are stored in saveable state and handled on the next composition, which passes the result
 * on and clears the state.
 */
package com.ralbevel.it.uiComponents.cameras

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat

import com.ralbevel.it.app.ALL_CONST
import com.ralbevel.it.tools.CompressImage
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.uiComponents.PaddingModifiers

import java.io.File

import kotlinx.coroutines.launch

/**
 * Calls success once the camera permission is known to be held, either directly or after the
 * system dialog grants it. A denial only writes a log line, and with the default openPermissions
 * of false nothing is launched.
 */
@Composable
fun getCameraPermission(
    openPermissions: Boolean = false,
    success: () -> Unit = {},
) {
    // Registered outside the openPermissions check so the same launcher exists in every
    // composition and can still receive the dialog result after openPermissions changes.
    val permissionLauncherCamera = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            success()
        } else {
            LOG.showLog("КАМЕРА ОТКЛЮЧЕНА")
        }
    }
    val context = LocalContext.current
    if (openPermissions) {
        if (ContextCompat.checkSelfPermission(
                context, android.Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Runs once each time openPermissions turns true with the permission held, after the
            // composition, not on each recomposition.
            LaunchedEffect(Unit) { success() }
        } else {
            // SideEffect runs after the composition is applied, so the request is not launched
            // from inside composition. It runs again after each recomposition while this branch is
            // active.
            SideEffect {
                permissionLauncherCamera.launch(android.Manifest.permission.CAMERA)
            }
        }
    }
}

/**
 * Lets the user pick one image, decodes it, scales it down to ALL_CONST.IMAGE_SIZE, writes it to a
 * File and passes both the bitmap and the file to success.
 */
@Composable
fun getPhotoPermission(
    openPermissions: Boolean = false,
    close: () -> Unit = {},
    success: (Bitmap, File) -> Unit = { bitmap: Bitmap, file: File->},
) {
    val context = LocalContext.current
    // Requires the composition's context to be an Activity; for any other context the cast throws.
    val activity = LocalContext.current as Activity
    val coroutineScope = rememberCoroutineScope()
    // Holds the picker result until the next composition handles it; rememberSaveable keeps a
    // pending Uri across configuration changes.
    var imageUri by rememberSaveable { mutableStateOf<Uri?>(null) }
    // Runs during composition whenever a Uri is pending: decode, start the hand-off, then clear
    // the state.
    imageUri?.let { uri ->
        var result : Bitmap? = null
        // ImageDecoder needs API 28, so older devices use MediaStore.getBitmap. That call is
        // outside the try, so a decode error there is not caught here.
        if (Build.VERSION.SDK_INT < 28) {
            result = MediaStore.Images.Media.getBitmap(context.contentResolver,uri)
        } else {
            val source = uri.let { ImageDecoder.createSource(context.contentResolver, it) }
            // On API 28 and above, any decoding exception gives null, and success is not called.
            result = try {
                ImageDecoder.decodeBitmap(source)
            } catch (e: Exception) {
                null
            }

        }
        result?.let { bitmap ->
            coroutineScope.launch {
                // Scaling and writing the file run in the coroutine. If scaleDownBitmap returns
                // null, success is skipped.
                CompressImage.scaleDownBitmap(bitmap,ALL_CONST.IMAGE_SIZE,true)?.let { bitmapfil->
                    success(bitmapfil,CompressImage.convertBitmapToFile(activity,bitmapfil))
                }
            }
        }
        // Clearing the state ends this block on later recompositions; without it the same Uri
        // would be decoded again each time.
        imageUri = null
    }
    // The picker returns null on cancel, which leaves imageUri null, so nothing further happens.
    val pickMedia = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        imageUri = uri
    }

    // The picker opens only when permission is granted; a denial does nothing.
    val permissionLauncherGallery = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            pickMedia.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
        }
    }

    if (openPermissions) {
        // From API 33 (TIRAMISU) image access needs READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        val str = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            android.Manifest.permission.READ_MEDIA_IMAGES
        else
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(
                context, str
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Launched once each time openPermissions turns true, after the composition, not on
            // each recomposition.
            LaunchedEffect(Unit) {
                pickMedia.launch(
                    PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            }
        } else {
            SideEffect {
                permissionLauncherGallery.launch(
                    str
                )
            }
        }
    }
}

/**
 * Returns an empty string when the Uri is not a document Uri, when its type is neither "document"
 * nor "raw", or when no row is found. For example, "raw:/sdcard/a.jpg" gives "/sdcard/a.jpg", and
 * "document:42" queries the row with _ID 42.
 */
fun getRealPathFromURI(uri : Uri, contentResolver: ContentResolver, context: Context) : String {
    var filePath = ""
    if (DocumentsContract.isDocumentUri(context, uri)) {
        val wholeID = DocumentsContract.getDocumentId(uri)
        // Split at colon: the first item is the type, the second the id or path
        val id = wholeID.split(":")
        val id_ = id[0]
        if (id_ == "document"){
            val column = arrayOf(MediaStore.Images.Media.DATA)
            // where id is equal to
            val sel = MediaStore.Images.Media._ID + "=?"

            // Queries the whole external files collection, not only images, and reads the DATA
            // column as the file path.
            val cursor = contentResolver.query(
                MediaStore.Files.getContentUri("external"), column, sel, arrayOf(id[1]), null
            )

            // use closes the cursor. A null cursor leaves filePath empty.
            cursor?.use {
                // Only the first matching row is read.
                if (it.moveToFirst()) {
                    filePath = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                }
            }
        }else{
            if (id_ == "raw"){
                filePath = id.getOrNull(1) ?: ""
            }
        }
    }
    return filePath
}

/**
 * Same flow as the photo picker, but it opens an audio document picker and passes the raw Uri to
 * success without reading or decoding it.
 */
@Composable
fun getAudioPermission(
    openPermissions: Boolean = false,
    success: (Uri) -> Unit = {},
) {
    val context = LocalContext.current
    val activity = LocalContext.current as Activity
    val contentResolver = context.contentResolver
    val coroutineScope = rememberCoroutineScope()
    var audioUri by rememberSaveable { mutableStateOf<Uri?>(null) }
    audioUri?.let { uri ->
        LOG.showLog("AUDIO 1==============${uri.encodedPath};")
        // success is called during composition itself, before the state is cleared.
        success(uri)
        audioUri = null
    }

    // OpenDocument filters by the MIME types in the array passed to launch and returns null on
    // cancel.
    val pickMedia = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument() //MUSIC
    ) { uri ->
        audioUri = uri
    }


    val permissionLauncherAudio = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            pickMedia.launch(
                arrayOf("audio/*")
            )
        }
    }

    if (openPermissions) {
        // On API 33 and above audio needs READ_MEDIA_AUDIO instead of READ_EXTERNAL_STORAGE.
        val str = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            android.Manifest.permission.READ_MEDIA_AUDIO
        else
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(
                context, str
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // As with the photo picker: once each time openPermissions turns true.
            LaunchedEffect(Unit) {
                pickMedia.launch(
                    arrayOf("audio/*")
                )
            }
        } else {
            SideEffect {
                permissionLauncherAudio.launch(
                    str
                )
            }
        }
    }
}


/**
 * Shows a centred spinner while isLoading is true. Otherwise, if photoView is null it shows a
 * 100dp camera icon button that calls click; if not, it shows photoView at the bottom centre.
 */
@Composable
fun CameraLayout(
    isLoading: Boolean = false,
    photoView: @Composable (() -> Unit)? = null,
    click: () -> Unit = {},
) {
    Box(
        modifier = Modifier
            .then(PaddingModifiers())
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(50.dp)
                    .align(Alignment.Center)
            )
        } else {
            if (photoView == null) {
                IconButton(
                    onClick = { click() }, //takePicture
                    modifier = Modifier
                        .align(alignment = Alignment.BottomCenter)
                        .size(100.dp),
                    content = {
                        Icon(
                            painter = painterResource(android.R.drawable.ic_menu_camera),
                            contentDescription = "Logo icon",
                            modifier = Modifier.size(100.dp),
                        )
                    }
                )
            } else {
                Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                    photoView()
                }
            }
        }
    }
}

/**
 * Shows a back-camera preview through a LifecycleCameraController in a 100dp-high AndroidView,
 * with a button in the centre.
 */
@Composable
fun CameraScreen22() {
    val context: Context = LocalContext.current

    // Remembered with the controller, so the view shown keeps the preview across recompositions.
    val view = remember { PreviewView(context) }

    // Remembered so the same controller is kept. Binding it to the lifecycle owner makes the
    // camera start and stop with that owner.
    val controller = remember { LifecycleCameraController(context) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Binding, choosing the camera and attaching the controller run on every composition, applied
    // to the same remembered objects.
    controller.bindToLifecycle(lifecycleOwner)
    controller.cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    view.controller = controller
    Box(
        modifier = Modifier
            .fillMaxSize(),
    ) {

        // zIndex(100f) draws the button above the preview even though it is declared before it.
        Button(
            onClick = {

            },
            modifier = Modifier
                .align(Alignment.Center)
                .zIndex(100f),
            content = {
                Text(
                    text = "AAAAAAAAAAA",
                )
            })
        // factory returns the remembered PreviewView, so the view and its attached controller are
        // reused. update does nothing.
        AndroidView(
            factory = { view },
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp),
            update = {

            }
        )
    }
}
