/*
 * Runs the rewrite, essay and homework screens as a VIP user through Compose under Robolectric
 * with native graphics, against a test server whose answers echo what was sent. openTask signs the
 * user in, waits for Me.isVip, opens a card and waits for that screen's send button. Icon-only
 * controls are reached through clickRightOf, which picks clickable nodes by their position next to
 * a title. The photo and audio cases stand in for the picker result, the content provider and the
 * recorded file, so the app sends those in place of typed text. One test calls CompressImage
 * directly, and one stops the server to bring up the error dialog.
 */
package com.ralbevel.it

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.ralbevel.it.app.Me
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** JOBS 19–23: rewrite, essay and homework tasks, with a photo or recorded audio in place of the text. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TasksTest : AppTest() {
    private val ctx get() = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Typed into the task field; answers are checked for its opening words "The quick brown".
     */
    private val text = "The quick brown fox jumps over the lazy dog near the quiet river bank"


    /** A VIP user opens the task card [card] from the main list; the screen's send button is [button]. */
    private fun openTask(card: Int, button: Int = R.string.bt_rewrite) {
        signedIn(vip = true)
        launch()
        // waitForIdle runs inside each poll so pending work settles before Me.isVip is read;
        // without VIP, a card opens Subscriptions instead of the task.
        compose.waitUntil(10_000) { compose.waitForIdle(); Me.isVip }
        click(str(card))
        // The send button's label, which differs for each task, confirms that the task screen is
        // showing.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(str(button)) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Scrolls the send button into view and returns it, so callers can either click it or assert
     * whether it is enabled.
     */
    private fun send(title: Int) = compose.onNode(hasText(str(title)) and hasClickAction()).performScrollTo()

    /** Taps the [n]th button in the row right of [title] (the photo/mic icons, a switch, copy/zoom/share). */
    private fun clickRightOf(title: String, n: Int = 0) {
        // The unmerged tree finds the title even when its text is merged into a parent node; only
        // its bounds are used.
        val t = compose.onNode(hasText(title), useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        val all = compose.onAllNodes(hasClickAction())
        // withIndex keeps each node's position in [all], so the chosen row entry can be clicked
        // through that collection.
        val row = all.fetchSemanticsNodes().withIndex()
            .filter { (_, node) -> node.boundsInRoot.let { it.left >= t.left && it.top < t.bottom && it.bottom > t.top } }
            .sortedBy { it.value.boundsInRoot.left }
        all[row[n].index].performClick()
        compose.waitForIdle()
    }

    private fun typeTask() = compose.onNode(hasSetTextAction()).performTextInput(text)

    @Test
    fun rewriteWithStyleAndLengthShowsResultWithCopyZoomShare() {
        openTask(R.string.table_menu4)
        clickRightOf(str(R.string.style_title))
        waitFor("Casual")
        click("Casual")
        clickRightOf(str(R.string.lenght_title))
        // The length dialog opens at 250 words.
        assertShown(str(R.string.words) + ": 250")
        // The slider is set straight to 600; the word count is then read back from its label, not
        // assumed to equal 600.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(600f) }
        val words = texts().first { it.startsWith(str(R.string.words) + ": ") }.substringAfter(": ")
        typeTask()
        send(R.string.bt_rewrite).performClick()
        waitFor("Rewritten in the Casual style")
        val answer = texts().first { it.startsWith("Rewritten") }
        // The echoed answer must contain that word count, the opening words of the text and the
        // language.
        assertTrue(answer, answer.contains("$words words") && answer.contains("begins \"The quick brown") && answer.contains("written in en"))

        // In the result row, index 0 is skipped; 1, 2 and 3 are copy, zoom and share, from left to
        // right.
        clickRightOf(str(R.string.rewrite_title), 1)
        assertEquals(answer, (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        clickRightOf(str(R.string.rewrite_title), 3)
        // Sharing starts a chooser; its EXTRA_INTENT holds the inner intent that carries the
        // answer.
        scenario!!.onActivity { a ->
            val share = shadowOf(a).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(answer, share.getStringExtra(Intent.EXTRA_TEXT))
        }
        assertShown("Casual")
        clickRightOf(str(R.string.rewrite_title), 2)
        // Zoom hides the rest of the screen, so the "Casual" label goes away while the answer
        // stays visible.
        check(texts().none { it == "Casual" } && texts().contains(answer)) { texts().toString() }
    }

    @Test
    fun essayWithTypeFromList() {
        openTask(R.string.table_menu3, R.string.bt_write)
        clickRightOf(str(R.string.style_title))
        waitFor("Narrative")
        click("Narrative")
        typeTask()
        send(R.string.bt_write).performClick()
        waitFor("Narrative essay in en-GL")
        assertShown("begins \"The quick brown")
    }

    @Test
    fun homeworkWithSubjectFromSubjectsScreen() {
        openTask(R.string.table_menu2, R.string.bt_get_answer)
        // The subject shown first is Mathematics; tapping it opens the subject list, where
        // Chemistry is picked.
        waitFor("Mathematics")
        click("Mathematics")
        waitFor("Chemistry")
        click("Chemistry")
        assertShown(str(R.string.input_title_homework))
        typeTask()
        send(R.string.bt_get_answer).performClick()
        // The default length of 250 words is sent along with the subject and the language.
        waitFor("Chemistry answer in en-GL, up to 250 words")
        assertShown(str(R.string.answer))
    }

    @Test
    fun galleryPhotoReplacesTextAndIsUploaded() {
        // The permission is granted before the photo icon is tapped, so the gallery option leads
        // to the picker.
        shadowOf(ctx as android.app.Application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        openTask(R.string.table_menu4)
        // Index 0 in the input row is the photo icon; index 1 is the microphone.
        clickRightOf(str(R.string.input_title_rewrite), 0)
        compose.onNodeWithContentDescription("Background from gallery").performClick()
        compose.waitForIdle()
        // The photo picker answers with the picked image's URI, whose bytes its provider serves.
        val picked = Uri.parse("content://gallery.test/photo.png")
        // A 40×30 red bitmap, compressed to PNG at quality 100, becomes the picked image's bytes.
        val png = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        shadowOf(ctx.contentResolver).registerInputStreamSupplier(picked) { java.io.ByteArrayInputStream(png) }
        // The picker's request is answered with the URI whose stream was registered above.
        scenario!!.onActivity { a ->
            shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        }
        // Success means the text field is gone and the input title remains; on timeout, the error
        // lists the texts on screen.
        try { compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() && texts().contains(str(R.string.input_title_rewrite)) } }
        catch (e: Throwable) { throw AssertionError("photo not shown: ${texts()}", e) }
        send(R.string.bt_rewrite).assertIsEnabled().performClick()
        waitFor("Rewritten in the original style")
        // The echoed answer contains a link under the server's /files/ path, which shows the image
        // was uploaded.
        assertShown("the photo ${server.baseUrl}/files/")
    }

    /**
     * Records in the rewrite task and stops. MediaRecorder writes nothing here: a recording of
     * [seconds] s is left where RecordAudio records to; when [playable], the player knows its
     * length as a device's would, else MediaPlayer.create gives null for it.
     */
    private fun recordAndStop(seconds: Int, playable: Boolean) {
        shadowOf(ctx as android.app.Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        openTask(R.string.table_menu4)
        clickRightOf(str(R.string.input_title_rewrite), 1)
        waitFor(str(R.string.record_title))
        // The file is written before the stop tap, so it exists when the app reads the recording.
        File(ctx.cacheDir, "record.mp4").writeBytes(wav(seconds))
        // The duration is given in milliseconds, for example 2 s becomes 2000.
        if (playable) ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(seconds * 1000, 0) }
        val buttons = compose.onAllNodes(hasClickAction())
        // The last clickable node on the record screen is tapped to stop.
        buttons[buttons.fetchSemanticsNodes().size - 1].performClick()
        waitFor(str(R.string.input_title_rewrite))
    }

    @Test
    fun recordedAudioFillsTheTask() {
        recordAndStop(seconds = 2, playable = true)
        send(R.string.bt_rewrite).assertIsEnabled().performClick()
        waitFor("Rewritten in the original style")
        // The server's transcript names the uploaded file, record.mp4.
        assertShown("begins \"Transcript (en-GL) of record.mp4")
    }

    @Test
    fun unplayableRecordingStillFillsTheTask() {
        recordAndStop(seconds = 1, playable = false)
        // Even when the player cannot report a duration, the recording enables Send.
        send(R.string.bt_rewrite).assertIsEnabled()
    }

    @Test
    fun photosConvertedTogetherKeepTheirOwnFiles() {
        // Twelve reds, 0, 20, …, 220, all within the 0–255 channel range.
        val colors = List(12) { Color.rgb(it * 20, 0, 0) }
        val files = colors.map { com.ralbevel.it.tools.CompressImage.convertBitmapToFile(ctx, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(it) }) }
        // Twelve distinct files, so converting several bitmaps does not reuse a file.
        assertEquals(12, files.toSet().size)
        // Each file's first pixel still matches its own colour, so no file was overwritten by a
        // later conversion.
        assertEquals(colors, files.map { f -> f.readBytes().let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size).getPixel(0, 0) } })
    }

    @Test
    fun sendIsEnabledOnlyWithText() {
        openTask(R.string.table_menu4)
        send(R.string.bt_rewrite).assertIsNotEnabled()
        typeTask()
        send(R.string.bt_rewrite).assertIsEnabled()
        compose.onNode(hasSetTextAction()).performTextClearance()
        send(R.string.bt_rewrite).assertIsNotEnabled()
    }

    @Test
    fun failedTaskShowsTheErrorUntilDismissed() {
        openTask(R.string.table_menu4)
        typeTask()
        // The server is stopped after the text is typed and before the tap, so the task request
        // fails.
        server.stop()
        try {
            send(R.string.bt_rewrite).performClick()
            waitFor(str(R.string.bt_got_it))
            click(str(R.string.bt_got_it))
            // After dismissal the button is gone, and Send stays enabled for a retry.
            check(texts().none { it == str(R.string.bt_got_it) }) { texts().toString() }
            send(R.string.bt_rewrite).assertIsEnabled()
        } finally {
            // The finally block restarts the server even if an assertion failed and stores its new
            // base URL in the ralbevel.server property, so later tests have a running server.
            System.setProperty("ralbevel.server", server.start().baseUrl)
        }
    }
}
