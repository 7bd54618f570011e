/*
 * Checks the rules the app's jobs rest on. AppViewModel.containError sorts a result into a
 * sign-out, an error or a pass. getMultiPart lays out the upload form in a fixed order. GeminiInit
 * streams a growing answer and reports a blank key as null. The form is turned into text by
 * writing it into a ByteChannel from a launched coroutine while this one reads it back, so the
 * positions of its parts can be compared.
 */
package com.ralbevel.it.api

import android.graphics.Bitmap
import com.ralbevel.it.AppTest
import com.ralbevel.it.app.GeminiInit
import com.ralbevel.it.vm.AppViewModel
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/** The rules the jobs rest on: containError, the upload form, Gemini's stream and key. */
class RulesTest : AppTest() {
    @Test
    fun containErrorSortsResults() {
        val state = MutableStateFlow<ApiResult<String>>(ApiResult.Empty())
        AppViewModel.setUnAuth(false)
        // "auth error" gives false and raises unauth, but leaves the state untouched.
        assertFalse(AppViewModel.containError(ApiResult.Success("x", 200, "auth error"), state))
        assertTrue(AppViewModel.unauth.value)
        assertTrue(state.value is ApiResult.Empty)

        assertTrue(AppViewModel.containError(ApiResult.Success("x", 200, "Email is taken"), state))
        // Any other message becomes an Error that joins code and message: 200 and "Email is taken"
        // give "200: Email is taken".
        assertEquals("200: Email is taken", (state.value as ApiResult.Error).error)

        val ok = ApiResult.Success("x", 200, "OK")
        // An OK message passes, and the result object itself becomes the state.
        assertFalse(AppViewModel.containError(ok, state))
        assertSame(ok, state.value)
    }

    private fun MultiPartFormDataContent.text(): String = runBlocking {
        val channel = ByteChannel(true)
        // flushAndClose ends the channel, so readBytes below returns instead of waiting for more.
        launch { writeTo(channel); channel.flushAndClose() }
        channel.toInputStream().readBytes().decodeToString()
    }

    @Test
    fun uploadFormCarriesLanguageFileAndOptionalDuration() {
        val file = File.createTempFile("voice", ".mp3").apply { writeBytes("RIFFDATA".toByteArray()) }
        val form = AppViewModel.getMultiPart(file, "de", 12).text()
        val order = listOf("name=audio_duration", "12", "name=lang", "de", "filename=\"${file.name}\"", "RIFFDATA")
            .map { form.indexOf(it) }
        // Sorted order plus a non-negative first index proves every part was found (none is -1)
        // and that they appear in this order.
        assertEquals(order.sorted(), order)
        assertTrue(order.first() >= 0)
        // Without a duration, the field is left out altogether.
        assertFalse(AppViewModel.getMultiPart(file, "de").text().contains("audio_duration"))
    }

    @Test
    fun geminiStreamsGrowingTextThenTheWholeAnswer() = runBlocking {
        GeminiInit.setKey("test-key")
        val image = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
        val partial = mutableListOf<String?>()
        var full: String? = null
        GeminiInit.execute("Solve task seven", image, image, fullRes = { full = it }, res = { partial += it })
        assertTrue(partial.size > 1)
        // Each partial extends the previous one, so res receives the text so far, not single
        // chunks.
        partial.zipWithNext().forEach { (a, b) -> assertTrue(b!!.startsWith(a!!)) }
        assertEquals(partial.last(), full)

        GeminiInit.setKey("")
        var failed: String? = "none"
        GeminiInit.execute("Solve task seven", res = { failed = it })
        // With a blank key, execute reports null through res instead of throwing.
        assertNull(failed)
        // GeminiInit keeps the key, so it is put back for later tests.
        GeminiInit.setKey("test-key")
    }
}
