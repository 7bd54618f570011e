/*
 * Lets a composable get an image from the camera or the photo picker, first requesting the runtime
 * permission it needs. The result is handed to a callback as a scaled bitmap plus a file made from
 * it. Each picker or camera result is stored as a Uri in the shared imageUri state. On the next
 * composition that Uri is decoded and the state is cleared, while scaling and file conversion run
 * in a coroutine. The camera writes into a temp file from createImageFile, reached through a
 * FileProvider Uri.
 */
package com.ralbevel.it.uiComponents.appPermissions

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.ralbevel.it.app.ALL_CONST
import com.ralbevel.it.tools.CompressImage

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Objects

import kotlinx.coroutines.launch

/**
 * Creates an empty, uniquely named .jpg in the external cache for the camera to fill.
 * createTempFile adds random characters between prefix and suffix, so two calls in the same second
 * still differ. When externalCacheDir is null, createTempFile falls back to the default temp
 * directory.
 */
fun Context.createImageFile(): File {
    // Create an image file name
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
    val imageFileName = "JPEG_${timeStamp}_"
    val storageDir: File? = externalCacheDir
    return File.createTempFile(
        imageFileName, /* prefix */
        ".jpg", /* suffix */
        storageDir      /* directory */
    )
}

/**
 * Unwraps nested ContextWrapper layers through baseContext until a ComponentActivity is found.
 * Returns null if the chain ends without one.
 */
fun Context.getActivity(): ComponentActivity? = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}

@Composable
fun GalleryCamera(
    openCamera: Boolean = false,
    openGallery: Boolean = false,
    onClick: (Bitmap, File) -> Unit = { _, _ -> }
) {
    val context = LocalContext.current
    val activity = LocalContext.current as Activity
    val scope = rememberCoroutineScope()
    // Remembered so the same temp file, and with it the same Uri, is kept across recompositions.
    // The camera is told to write to that Uri, and the result is read back from it.
    var file = rememberSaveable {
        mutableStateOf(context.createImageFile())
    }
    // The authority must match a FileProvider declared as the package name plus ".provider", and
    // the file's directory must be among that provider's shared paths.
    val uriForFile = FileProvider.getUriForFile(
        Objects.requireNonNull(context),
        context.packageName + ".provider", file.value
    )

    // This is the hand-off between the launcher callbacks and the decode block below. Null means
    // no image is pending.
    var imageUri = rememberSaveable {
        mutableStateOf<Uri?>(null)
    }
    val pickMedia = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia()
    ) { uri: Uri? ->
        imageUri.value = uri
    }

    val pickMultipleMedia = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        imageUri.value = uri
    }

    // When permission is granted, this opens the picker limited to images. When it is denied,
    // nothing happens and onClick is never reached.
    val permissionLauncherGallery = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = {
            if (it) {
                pickMedia.launch(
                    PickVisualMediaRequest(
                        mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            }
        }
    )

    val cameraLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved: Boolean ->
            imageUri.value = null
            if (saved) {
                imageUri.value = uriForFile
            }
        }

    val permissionLauncherCamera = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = {
            if (it) {
                cameraLauncher.launch(uriForFile)
            }
        }
    )

    // Decoding runs synchronously in composition. Before API 28 it uses MediaStore, and from 28 on
    // it uses ImageDecoder.
    if (imageUri.value != null) {
        var bitmap: Bitmap? = null
        if (Build.VERSION.SDK_INT < 28) {
            bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, imageUri.value)
        } else {
            val source = ImageDecoder.createSource(context.contentResolver, imageUri.value!!)
            try {
                bitmap = ImageDecoder.decodeBitmap(source)
            } catch (e: Exception) {
                // An image that cannot be decoded is skipped
            }
        }
        if (bitmap != null) {
            // onClick runs only when scaling returns a non-null bitmap. If the composable leaves
            // composition first, the scope is cancelled and onClick may not be called.
            scope.launch {
                val bitmapFinal =
                    CompressImage.scaleDownBitmap(
                        bitmap,
                        ALL_CONST.IMAGE_SIZE,
                        true
                    )
                if (bitmapFinal != null) {
                    val mFile = CompressImage.convertBitmapToFile(
                        activity,
                        bitmapFinal
                    )
                    onClick(bitmapFinal, mFile)
                }
            }

        }
        // Clearing the state stops the same Uri from being decoded again on a later recomposition.
        // The coroutine already holds the bitmap.
        imageUri.value = null
    }

    if (openGallery) {
        // From API 33 (TIRAMISU), image access needs READ_MEDIA_IMAGES. Earlier versions use
        // READ_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            READ_MEDIA_IMAGES
        } else {
            READ_EXTERNAL_STORAGE
        }
        val permissionCheckResult: Int = ContextCompat.checkSelfPermission(
            context,
            permission
        )
        // If permission is already granted, the picker opens at once. Otherwise the request runs,
        // and permissionLauncherGallery opens the picker on grant.
        if (permissionCheckResult == PackageManager.PERMISSION_GRANTED) {
            pickMedia.launch(
                PickVisualMediaRequest(
                    mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
        } else {
            permissionLauncherGallery.launch(permission)
        }
    }

    if (openCamera) {
        val camera = ContextCompat.checkSelfPermission(
            context,
            CAMERA
        )
        // This follows the same pattern as the gallery: capture now if allowed, or after
        // permissionLauncherCamera reports a grant.
        if (camera == PackageManager.PERMISSION_GRANTED) {
            cameraLauncher.launch(uriForFile)
        } else {
            permissionLauncherCamera.launch(CAMERA)
        }
    }
}
