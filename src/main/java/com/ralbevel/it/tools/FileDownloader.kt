package com.ralbevel.it.tools

import com.ralbevel.it.app.App
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object FileDownloader {
    /**
     * Downloads url into the cache folder as fileName on a background coroutine; result gets the
     * file once it is written. A failed download is only logged.
     */
    fun downloadFile(fileName: String, url: String, result: (File) -> Unit) {
        // GlobalScope ties the download to no screen, so result can run after its caller is gone.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val file = File(App.appContext.cacheDir, fileName)
                URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                // result runs on an IO thread, so UI work inside it must switch to the main
                // thread.
                result(file)
            } catch (e: Exception) {
                LOG.showLog("DOWNLOAD ERROR $e")
            }
        }
    }
}
