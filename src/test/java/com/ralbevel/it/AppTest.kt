package com.ralbevel.it

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.ralbevel.it.app.AppSettings
import com.ralbevel.it.app.Me
import androidx.test.core.app.ActivityScenario
import com.ralbevel.stubserver.StubServer
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Runs MainActivity under Robolectric against the replacement server from stubs/server, which the
 * app's HttpClient reaches through the `ralbevel.server` setting.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        /**
         * Started on first access, then reused by every test loaded alongside this companion.
         */
        val server: StubServer by lazy {
            StubServer().start()
        }
    }

    /**
     * JUnit builds a fresh instance for each test, so the property is set again before every
     * launch.
     */
    init {
        // Each Robolectric sandbox (graphics mode…) has its own server: point the app at this one.
        System.setProperty("ralbevel.server", server.baseUrl)
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    var scenario: ActivityScenario<MainActivity>? = null

    /**
     * The scenario is kept for closeActivity and screenshot, and Compose is idle before the caller
     * continues.
     */
    fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { scenario = it; compose.waitForIdle() }

    @After
    fun closeActivity() {
        // This is null when the test never launched the activity.
        scenario?.close()
        // Kotpref keeps its preferences in memory across tests: each test starts signed out.
        Me.clear()
        AppSettings.clear()
        // FileProvider caches the first test's directories for good; each test has its own.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
            .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** A request to the server as the app makes it, with the signed-in user's token when there is one. */
    fun post(path: String, body: String = "{}", type: String = "application/json"): String {
        val conn = java.net.URL(server.baseUrl + path).openConnection() as java.net.HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", type)
        Me.token?.let { conn.setRequestProperty("Authorization", "Bearer $it") }
        conn.outputStream.use { it.write(body.toByteArray()) }
        // HttpURLConnection throws from inputStream on an error status, so a failed request fails
        // the test.
        return conn.inputStream.bufferedReader().readText()
    }

    /** An account made on the server as the registration screen makes it, stored as after sign-in. */
    fun signedIn(email: String = "user${System.nanoTime()}@test.example", password: String = "secret1", vip: Boolean = false): String {
        val answer = post("/app/registration/", "{\"email\":\"$email\",\"password\":\"$password\"}")
        // The !! fails the test at once if registration answers without a token.
        Me.token = Regex("\"token\":\"([^\"]+)\"").find(answer)!!.groupValues[1]
        Me.email = email
        Me.pass = password
        Me.firstLaunch = true
        if (vip) server.makeVip(email)
        return email
    }

    fun str(id: Int): String = ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)

    fun click(text: String) {
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
    }

    /**
     * A timeout is rethrown as an AssertionError listing every text that was on screen.
     */
    fun waitFor(text: String) = try {
        compose.waitUntil(10_000) { texts().any { it.contains(text) } }
    } catch (e: Throwable) {
        throw AssertionError("'$text' not shown: ${texts()}", e)
    }

    fun assertShown(text: String) {
        check(texts().any { it.contains(text) }) { "'$text' not on screen: ${texts()}" }
    }

    /** Every text on screen, in order. */
    fun texts(): List<String> = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { node ->
            (node.config.getOrNull(SemanticsProperties.Text) ?: emptyList()).map { it.text }
        }

    /** The bottom bar's history (left) and menu (right) buttons carry only an icon; they are the lowest such buttons. */
    fun bottomButton(right: Boolean): SemanticsNodeInteraction {
        // Every string contains "", so !hasText("", substring = true) keeps only nodes with no
        // text at all.
        val iconButton = hasClickAction() and hasContentDescription("") and !hasText("", substring = true)
        val nodes = compose.onAllNodes(iconButton).fetchSemanticsNodes()
        val bottom = nodes.maxOf { it.boundsInRoot.top }
        // Buttons within 20 px of the lowest top count as one row; withIndex keeps each button's
        // position in the query.
        val row = nodes.withIndex().filter { it.value.boundsInRoot.top >= bottom - 20 }
        val pick = if (right) row.maxBy { it.value.boundsInRoot.left } else row.minBy { it.value.boundsInRoot.left }
        // The same matcher is queried again, so the index stays valid only while the node order is
        // unchanged between the two fetches.
        return compose.onAllNodes(iconButton)[pick.index]
    }

    /** [seconds] s of 16-bit mono PCM WAV at 8 kHz: a square wave at half of full scale. */
    fun wav(seconds: Int): ByteArray = (8000 * seconds).let { samples ->
        ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN).apply {
            // These are header sizes for seconds = 2: 16000 samples, 32000 data bytes, RIFF size
            // 36 + 32000, and 32044 bytes in all. The byte rate 16000 is 8000 samples × 2 bytes.
            put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray()).putInt(16)
                .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
                .put("data".toByteArray()).putInt(samples * 2)
            // The sign flips every 10 samples, a period of 20 samples, so at 8 kHz this is a 400
            // Hz square wave.
            repeat(samples) { putShort((if (it / 10 % 2 == 0) 16384 else -16384).toShort()) }
        }.array()
    }

    fun screenshot(file: File) {
        scenario!!.onActivity { activity ->
            val view = activity.window.decorView
            // The view must already be laid out, because createBitmap throws on a zero width or
            // height.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
