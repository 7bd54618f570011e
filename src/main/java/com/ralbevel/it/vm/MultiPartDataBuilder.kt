/*
 * Builds a Ktor multipart form: optional audio_duration, the lang string, then the whole file read
 * into memory as bytes, usable wherever a FormBuilder lambda fits.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.tools.LOG

import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders

import java.io.File

class MultiPartDataBuilder(
    private val audioDuration: Int?,
    private val lang: String,
    private val file: File,
    private val typeFile: String?
) : (FormBuilder) -> Unit {
    override fun invoke(formData: FormBuilder) {
        audioDuration?.let {
            LOG.showLog("decodeAudio1decodeAudio1 = ${it}")
            formData.append("audio_duration", it.toInt())
        }

        formData.append("lang", lang)
        formData.append(
            "file",
            file.readBytes(),
            Headers.build {
                // A null typeFile defaults to image/png; the disposition sends file.name only,
                // never the directory path.
                append(HttpHeaders.ContentType, typeFile ?:"image/png")
                append(HttpHeaders.ContentDisposition, "filename=\"${file.name}\"")
            })
    }
}
