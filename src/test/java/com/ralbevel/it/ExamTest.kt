/*
 * Drives the exam screen end to end under Robolectric: a VIP user opens an exam from the main
 * list, adds photos through the gallery picker, streams a Gemini answer and checks what the
 * replacement server stored in history. The helpers share AppTest's compose rule and scenario, so
 * openExam must run before pick or chip lookups, and pick hands a generated PNG back as the
 * picker's activity result. The other tests cover subtype selection, when the answer button is
 * enabled, a failed stream, an exam list error from a proxy that answers 503, and the remote
 * config key reaching both Gemini models.
 */
package com.ralbevel.it

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.ralbevel.it.app.GeminiInit
import com.ralbevel.it.ui.main.exams.ExamsViewModel
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import javax.imageio.ImageIO

/** JOBS 24 and 31: an exam answer from photos (ExamSubjects → Exams → Gemini → uploads → /exam/newTask/); remote config → GeminiInit. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExamTest : AppTest() {
    /**
     * A getter, so the string is read from the current test's application context on each use.
     */
    private val getAnswer get() = str(R.string.bt_get_answer)

    /**
     * Covers the full flow: two photos, an answer that grows past its first streamed chunk, one
     * history item with both uploads in order, copy to the clipboard, and the reset.
     */
    @Test
    fun examAnswerFromPhotos() {
        openExam("SAT")
        // Instructions photo 40x30 and task photo 60x50; their widths later show which upload went
        // into which list.
        pick(INSTRUCTIONS, 40, 30)
        pick(TASK, 60, 50)

        // The stream's first chunk shows at once; the task is sent only after the full answer
        compose.onNodeWithText(getAnswer).performScrollTo().performClick()
        // Waits for the first streamed text, marked by its "[gemini" prefix, and keeps it to
        // compare with the finished answer.
        compose.waitUntil(10_000) { texts().any { it.startsWith("[gemini") } }
        val partial = answerOnScreen()
        // waitForIdle inside the condition lets the app's work advance between polls; the history
        // item appears only after the stream ends and the task is posted.
        compose.waitUntil(10_000) { compose.waitForIdle(); history().isNotEmpty() }
        compose.waitForIdle()
        val answer = answerOnScreen()
        // The finished answer must extend the first chunk and differ from it, which shows the
        // answer arrived in more than one piece.
        assertTrue(answer, answer.startsWith(partial) && answer != partial)
        // The server's text names both images' sizes in the order they were sent, so the ending
        // checks both photos reached Gemini.
        assertTrue(answer, answer.contains("Answer to \"Read the passage") && answer.endsWith("2 image(s): 40x30, 60x50)."))

        val item = history().single().jsonObject
        // The exam item is expected with item_type 1.
        assertEquals(1, item["item_type"]!!.jsonPrimitive.content.toInt())
        // The history holds the question first and the reply second.
        val (question, reply) = item["history"]!!.jsonArray.map { it.jsonObject }
        assertEquals("Read the passage on the photo and answer the question about it.", question["content"]!!.jsonPrimitive.content)
        assertEquals(answer, reply["content"]!!.jsonPrimitive.content)
        // Each photo was uploaded and its URL sent in its own list
        val images = question["image_url"]!!.jsonArray.map { it.jsonObject }
        // Instructions go under images_text and the task under images_question, in that order.
        assertEquals(listOf("images_text", "images_question"), images.map { it["img_type"]!!.jsonPrimitive.content })
        // Reading each uploaded URL back and taking its width ties each list to its photo: 40 for
        // the instructions, 60 for the task.
        assertEquals(listOf(40, 60), images.map { ImageIO.read(URL(it["url"]!!.jsonPrimitive.content)).width })

        // Copy, then "get a new answer" clears the answer
        compose.onAllNodes(hasClickAction() and hasContentDescription(""))[2].performClick()
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)!!
        assertEquals(answer, clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Once there is an answer the button reads bt_get_answered; pressing it clears the answer
        // and brings back the bt_get_answer label.
        compose.onNodeWithText(str(R.string.bt_get_answered)).performScrollTo().performClick()
        compose.waitForIdle()
        assertShown(getAnswer)
        assertFalse(texts().contains(answer))
    }

    /**
     * SAT starts on Reading; picking Math deselects Reading and drops the instructions row.
     * Switching to IELTS leaves Reading unselected and selects Writing Task 2; after Reading is
     * chosen, reopening IELTS keeps it.
     */
    @Test
    fun subtypeNotOfTheChosenExamFallsBackToItsFirst() {
        openExam("SAT")
        chip("Reading").assertIsSelected()
        click("Math")
        chip("Math").assertIsSelected()
        chip("Reading").assertIsNotSelected()
        // Math needs no photo of the instructions
        assertFalse(texts().contains(str(R.string.exam_title_1)))

        // switchExam taps the current exam's button and then the target exam.
        switchExam("SAT", "IELTS")
        chip("Writing Task 2").assertIsSelected()
        chip("Reading").assertIsNotSelected()
        click("Reading")
        switchExam("IELTS", "IELTS")
        chip("Reading").assertIsSelected()
    }

    /**
     * The answer button stays disabled until the task photo is present: the instructions photo
     * alone is not enough, and removing the task photo disables it again.
     */
    @Test
    fun getAnswerNeedsAPhotoOfTheTask() {
        openExam("SAT")
        compose.onNodeWithText(getAnswer).assertIsNotEnabled()
        pick(INSTRUCTIONS, 40, 30)
        compose.onNodeWithText(getAnswer).assertIsNotEnabled()
        pick(TASK, 60, 50)
        compose.onNodeWithText(getAnswer).assertIsEnabled()
        // The second remove button is the task photo's
        removeButtons()[1].performClick()
        compose.onNodeWithText(getAnswer).assertIsNotEnabled()
    }

    /**
     * A failing stream must show a toast starting with GEMINI...error, keep the get-answer label,
     * never show bt_get_answered and leave history empty.
     */
    @Test
    fun failedStreamKeepsTheTaskAndSendsNothing() {
        openExam("SAT")
        pick(TASK, 60, 50)
        // The key is changed only after the exam and photo are set up, so only the answer request
        // is affected.
        GeminiInit.setKey("")
        compose.onNodeWithText(getAnswer).performScrollTo().performClick()
        compose.waitForIdle()
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("GEMINI...error"))
        assertShown(getAnswer)
        assertFalse(texts().contains(str(R.string.bt_get_answered)))
        assertTrue(history().isEmpty())
    }

    @Test
    fun examListErrorIsShownNotAnEndlessLoader() {
        // The proxy gets a free port, and the app is pointed at it through the same system
        // property AppTest sets; finally restores the replacement server and stops the proxy even
        // when an assertion fails.
        val down = examListDown()
        System.setProperty("ralbevel.server", "http://127.0.0.1:${down.address.port}")
        try {
            // Nulling the shared list before launch makes the screen load it through the proxy.
            ExamsViewModel.list = null
            signedIn(vip = true)
            launch()
            click(str(R.string.table_menu1))
            // The error dialog shows the status and its reason; dismissing it with bt_got_it must
            // leave the main list's table_menu3 text on screen.
            compose.waitUntil(10_000) { texts().any { it.contains("503") } }
            assertShown("503: Service Unavailable")
            click(str(R.string.bt_got_it))
            // Trimmed so spaces around the resource text don't stop the contains match.
            assertShown(str(R.string.table_menu3).trim())
        } finally {
            System.setProperty("ralbevel.server", server.baseUrl)
            down.stop(0)
        }
    }

    @Test
    fun remoteConfigKeyReachesGemini() {
        // A different key is set first so the test can tell that launch replaced it; both the
        // text-and-image and text-only models must carry the new key, not only GeminiInit.key.
        GeminiInit.setKey("stale")
        launch()
        // res/xml/remote_config_defaults, which the remote config stand-in serves
        assertEquals("local-gemini-key", GeminiInit.key)
        assertEquals("local-gemini-key", GeminiInit.generativeModel_txt_img.apiKey)
        assertEquals("local-gemini-key", GeminiInit.generativeModel_txt.apiKey)
    }

    /** A VIP user opens the exam [name] from the main list. */
    private fun openExam(name: String) {
        // Each call creates a new account, so it runs once per test, before launch.
        signedIn(vip = true)
        launch()
        click(str(R.string.table_menu1))
        // An exact match on the name, so a longer label that contains it doesn't count.
        compose.waitUntil(10_000) { texts().contains(name) }
        click(name)
    }

    /** Through the exam button and ExamSubjectsBack. */
    private fun switchExam(from: String, to: String) {
        click(from)
        click(to)
    }

    private fun chip(name: String) = compose.onNodeWithText(name)

    /**
     * The remove buttons are clickables with the Image role, in node order: instructions first,
     * then the task.
     */
    private fun removeButtons() =
        compose.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image))

    /**
     * single fails the test if the answer text is missing or shown twice.
     */
    private fun answerOnScreen() = texts().single { it.startsWith("[gemini") }

    /** Adds a photo through TakePhoto's gallery button; the test supplies the picker's result as the activity result would. */
    private fun pick(row: Int, width: Int, height: Int) {
        // Granted first so the gallery button goes straight to the picker.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Each photo row has its own "+" button; row picks it, 0 for instructions and 1 for the
        // task.
        compose.onAllNodesWithText("+")[row].performScrollTo().performClick()
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Background from gallery").performClick()
        compose.waitForIdle()
        // The click has started the picker; a PNG of the asked size is registered under a content
        // URI and returned as the picker's OK result.
        scenario!!.onActivity { activity ->
            val uri = Uri.parse("content://gallery.test/${System.nanoTime()}.png")
            val png = ByteArrayOutputStream().also { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(png) }
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        // Waits until the get-answer button is back on screen after the picker returns.
        compose.waitUntil(10_000) { texts().contains(getAnswer) }
    }

    /** The signed-in user's history on the server. */
    private fun history() = (Json.parseToJsonElement(post("/history/get/")) as JsonObject)["items"]!!.jsonArray

    /** Stands between the app and the replacement server: /exam/list/ answers 503, everything else is passed on. */
    private fun examListDown() = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Every request is forwarded to the replacement server with its method, headers and body,
        // except /exam/list/, which gets {"success":false} with status 503.
        createContext("/") { ex ->
            val down = ex.requestURI.path == "/exam/list/"
            val conn = URL(server.baseUrl + ex.requestURI).openConnection() as HttpURLConnection
            val answer = if (down) "{\"success\":false}".toByteArray() else conn.run {
                requestMethod = ex.requestMethod
                ex.requestHeaders.forEach { (k, v) -> setRequestProperty(k, v.joinToString()) }
                // doOutput is set only when there is a body, since on HttpURLConnection it would
                // turn a GET into a POST.
                ex.requestBody.readBytes().takeIf { it.isNotEmpty() }?.let { body -> doOutput = true; outputStream.use { it.write(body) } }
                (if (responseCode < 400) inputStream else errorStream).readBytes()
            }
            ex.responseHeaders.add("Content-Type", "application/json")
            // Forwarded calls keep the upstream status, and from 400 up the body comes from
            // errorStream; the length sent is the exact body size.
            ex.sendResponseHeaders(if (down) 503 else conn.responseCode, answer.size.toLong())
            ex.responseBody.use { it.write(answer) }
        }
        // Port 0 picks a free port, which the caller reads from address.port.
        start()
    }

    private companion object {
        /**
         * Indexes into the "+" buttons: the instructions row comes before the task row.
         */
        const val INSTRUCTIONS = 0
        const val TASK = 1
    }
}
