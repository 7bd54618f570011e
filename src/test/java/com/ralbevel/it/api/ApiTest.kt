/*
 * Drives the app's own API client, built through ApiModule as the app builds it, against the
 * replacement server and judges each outcome as the view model does. Most tests register a fresh
 * account whose email carries a System.nanoTime() suffix, so runs never collide. `register` stores
 * the token in Me.token, and the client sends it as the Bearer token on later calls. `result`
 * blocks for a flow's final value and `error` sorts it. The `server` object is also read directly
 * for what it recorded: authorizations, email codes, restored passwords, reports and VIP status.
 */
package com.ralbevel.it.api

import com.ralbevel.it.AppTest
import com.ralbevel.it.api.models.AuthM
import com.ralbevel.it.api.models.DecodeIdM
import com.ralbevel.it.api.models.HistoryRM
import com.ralbevel.it.api.models.ReportAccountM
import com.ralbevel.it.api.models.RewriteNewRM
import com.ralbevel.it.api.models.SetEmailCodeM
import com.ralbevel.it.api.models.SetEmailM
import com.ralbevel.it.api.models.SetOldPasswordM
import com.ralbevel.it.api.models.SetPasswordM
import com.ralbevel.it.app.Me
import com.ralbevel.it.vm.AppViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File

/** The app's own client (ApiModule → ApiRepository → ApiServiceImpl) against the replacement server. */
class ApiTest : AppTest() {
    /**
     * Wired in the app's order: the HTTP client feeds the repository, which backs the service.
     */
    private val api: ApiService = ApiModule.provideApiService(ApiModule.provideApiRepository(ApiModule.provideHttpClient()))

    /**
     * Blocks until the flow completes and keeps only its last emission, dropping any earlier ones;
     * an empty flow throws NoSuchElementException.
     */
    private fun <T> Flow<ApiResult<T>>.result(): ApiResult<T> = runBlocking { toList().last() }

    /** The outcome as the view model reads it: null when containError lets it through. */
    private fun <T> ApiResult<T>.error(): String? = when {
        this is ApiResult.Error -> error
        // A success whose codeMessage is "Email is taken" counts as an error, while "OK", "ok" or
        // a null codeMessage count as none.
        codeMessage != null && !codeMessage.equals("ok", ignoreCase = true) -> codeMessage
        else -> null
    }

    /**
     * The !! fail the test if registration returns no data or no token; storing the token makes
     * every following call run as this account.
     */
    private fun register(email: String, password: String = "secret1"): String =
        api.reg(AuthM(email, password)).result().data!!.token!!.also { Me.token = it }

    @Test
    fun signUpAndSignIn() {
        val email = "a${System.nanoTime()}@test.example"
        register(email)
        // Registering the same email again must fail, even with another password.
        assertTrue(api.reg(AuthM(email, "other12")).result().error() != null)
        assertTrue(api.auth(AuthM(email, "wrong12")).result().error() != null)
        val token = api.auth(AuthM(email, "secret1")).result().data!!.token
        Me.token = token
        assertEquals(false, api.getVip().result().data!!.is_vip)
        // The server flips the account to VIP, so the second getVip must see the change.
        server.makeVip(email)
        assertEquals(true, api.getVip().result().data!!.is_vip)
    }

    @Test
    fun socialAccountHasNoPasswordSignIn() {
        val email = api.auth(AuthM(fbToken = "fb${System.nanoTime()}")).result().data!!.email!!
        // The account made from the fb token has an email but no password, so signing in with just
        // that email fails.
        assertTrue(api.auth(AuthM(email)).result().error() != null)
    }

    @Test
    fun tokenGoesOnlyToTheAppsServer() {
        val token = register("t${System.nanoTime()}@test.example")
        api.getSubtitles("abc").result()
        api.getVip().result()
        // Only the last two requests are checked: /you.py got no Authorization header, while
        // /get/vip/ got the Bearer token from register.
        assertEquals(listOf("/you.py" to null, "/get/vip/" to "Bearer $token"), server.authorizations.takeLast(2))
    }

    @Test
    fun accountChanges() {
        val email = "b${System.nanoTime()}@test.example"
        register(email)
        assertTrue(api.checkEmail(SetEmailM(email)).result().error() != null)
        val newEmail = "n$email"
        assertEquals(null, api.setEmail(SetEmailM(newEmail)).result().error())
        // Picks a code that is surely wrong: 0000, unless that is the real code, and then 1111.
        assertTrue(api.setEmailApprove(SetEmailCodeM("0000".takeIf { it != server.emailCode(newEmail) } ?: "1111")).result().error() != null)
        assertEquals(null, api.setEmailApprove(SetEmailCodeM(server.emailCode(newEmail)!!)).result().error())
        assertTrue(api.setPassword(SetOldPasswordM("wrong12", "newpass1")).result().error() != null)
        assertEquals(null, api.setPassword(SetOldPasswordM("secret1", "newpass1")).result().error())
        assertEquals(null, api.auth(AuthM(newEmail, "newpass1")).result().error())
        assertEquals(null, api.recoveryPassword(SetPasswordM(newEmail)).result().error())
        assertEquals(null, api.auth(AuthM(newEmail, server.restoredPassword(newEmail)!!)).result().error())
        assertEquals(null, api.report(ReportAccountM("Topic", "Text", newEmail)).result().error())
        // The recorded message's string form keeps its quote characters, so trim removes them
        // before comparing.
        assertEquals("Text", server.reports.last()["message"].toString().trim('"'))
        assertEquals(null, api.removeAccount().result().error())
        // After removeAccount, the same credentials must no longer sign in.
        assertTrue(api.auth(AuthM(newEmail, server.restoredPassword(newEmail)!!)).result().error() != null)
    }

    @Test
    fun lists() {
        register("c${System.nanoTime()}@test.example")
        // orEmpty turns a null subType into "", so a null fails the check just as an empty one
        // does.
        assertTrue(api.getExams().result().data!!.items!!.all { it.subType.orEmpty().isNotEmpty() })
        assertTrue(api.essayList().result().data!!.items!!.isNotEmpty())
        assertTrue(api.rewriteList().result().data!!.items.isNotEmpty())
        assertTrue(api.homeworkList().result().data!!.items!!.isNotEmpty())
    }

    @Test
    fun taskAndItsHistoryEntry() {
        register("d${System.nanoTime()}@test.example")
        val style = api.rewriteList().result().data!!.items.first()
        val text = "The quick brown fox jumps over the lazy dog"
        val answer = api.rewriteNewTask(RewriteNewRM(rewrite_id = style.id, message = text, text_length = 100, lang = "en")).result()
        assertEquals(true, answer.data!!.success)
        assertTrue(answer.data!!.message!!.contains("quick brown fox"))
        val history = api.historyGet(HistoryRM(1, 20)).result().data!!
        // The account is new, so the one task just sent is its only history entry.
        assertEquals(1, history.items!!.size)
        assertTrue(history.items!!.first().history!!.any { it.content == text })
        assertEquals(0, api.historySearch(HistoryRM(1, 20, "elephant")).result().data!!.items!!.size)
    }

    @Test
    fun uploadsAndDecoding() {
        register("e${System.nanoTime()}@test.example")
        // 300 bytes counting 0..255 and then wrapping to 0..43, so a byte-for-byte comparison
        // after download catches any change.
        val image = File.createTempFile("photo", ".png").apply { writeBytes(ByteArray(300) { it.toByte() }) }
        val url = api.imageUpload(AppViewModel.getMultiPart(image, "en")).result().data!!.img_url!!
        assertTrue(java.net.URL(url).readBytes().contentEquals(image.readBytes()))
        val audio = File.createTempFile("voice", ".mp3").apply { writeBytes(ByteArray(4000)) }
        // 7 goes into the form as audio_duration.
        val first = api.decodeAudio1(AppViewModel.getMultiPart(audio, "en", 7)).result().data!!
        val again = api.decodeAudio2(DecodeIdM(first.id!!)).result().data!!
        assertEquals(first.response_data!!.results!!.transcript, again.response_data!!.results!!.transcript)
        // The transcript must contain 4000, the number of bytes sent.
        assertTrue(first.response_data!!.results!!.transcript!!.contains("4000"))
    }

    @Test
    fun authErrorSignsTheUserOut() {
        // A token the server doesn't know, so removeAccount meets an auth error.
        Me.token = "unknown"
        val vm = AppViewModel(api, Dispatchers.IO)
        AppViewModel.setUnAuth(false)
        vm.removeAccount()
        // Polls for up to about 10 s (100 × 100 ms), idling Robolectric's main looper each time so
        // work posted to it runs. Once unauth is set, each remaining round skips the sleep.
        repeat(100) {
            if (!AppViewModel.unauth.value) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertTrue(AppViewModel.unauth.value)
        // The flag is raised, but Me.token is not cleared.
        assertNotEquals(null, Me.token)
    }
}
