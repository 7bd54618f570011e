package com.ralbevel.it.tools

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File

object FileFromUriContent {
    /**
     * Copies the content Uri's stream into a cache file; the extension comes from the content's
     * MIME type, so the upload can name its type. Throws when the stream can't be opened.
     */
    fun fileFromContentUri(context: Context, contentUri: Uri): File {
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(contentUri))
        // The name is fixed per extension, so the next call overwrites this copy; an unknown MIME
        // type gives plain temp_file.
        val file = File(context.cacheDir, "temp_file" + (ext?.let { ".$it" } ?: ""))
        context.contentResolver.openInputStream(contentUri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }
}
