package com.ralbevel.it

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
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

/**
 * Runs MainActivity under Robolectric against the replacement server from stubs/server, which the
 * app's HttpClient reaches through the `ralbevel.server` setting.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val server: StubServer by lazy {
            StubServer().start()
        }
    }

    init {
        // Each Robolectric sandbox (graphics mode…) has its own server: point the app at this one.
        System.setProperty("ralbevel.server", server.baseUrl)
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    var scenario: ActivityScenario<MainActivity>? = null

    fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { scenario = it; compose.waitForIdle() }

    @After
    fun closeActivity() {
        scenario?.close()
        // Kotpref keeps its preferences in memory across tests: each test starts signed out.
        Me.clear()
        AppSettings.clear()
        // FileProvider caches the first test's directories for good; each test has its own.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
            .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** An account made on the server as the registration screen makes it, stored as after sign-in. */
    fun signedIn(email: String = "user${System.nanoTime()}@test.example", password: String = "secret1", vip: Boolean = false): String {
        val conn = java.net.URL(server.baseUrl + "/app/registration/").openConnection() as java.net.HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write("{\"email\":\"$email\",\"password\":\"$password\"}".toByteArray()) }
        val answer = conn.inputStream.bufferedReader().readText()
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

    fun assertShown(text: String) {
        check(texts().any { it.contains(text) }) { "'$text' not on screen: ${texts()}" }
    }

    /** Every text on screen, in order. */
    fun texts(): List<String> = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { node ->
            (node.config.getOrNull(SemanticsProperties.Text) ?: emptyList()).map { it.text }
        }

    fun screenshot(file: File) {
        scenario!!.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
