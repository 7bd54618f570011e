/*
 * Tests the notes screen for three sources, a gallery photo, a video link and an audio file, plus
 * the link check and an error from the subtitles host. openNotes signs in a VIP user and waits for
 * the app to see VIP status before opening the screen; each source is then added through its tab,
 * and pick returns the chosen URI as the result of the activity the screen started. makeNotes
 * presses the button and returns the first text starting with "Notes in ", which the replacement
 * server writes from what it received, and lastHistory reads the stored request back.
 */
package com.ralbevel.it

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.ralbevel.it.app.Me
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/** JOBS 25–26: notes from a photo, a YouTube link and an audio file; the link check; an error answer. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotesTest : AppTest() {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun notesFromPhoto() {
        openNotes()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val photo = Uri.parse("content://gallery.test/board.png")
        // A solid 64x48 PNG served from a content URI, as the gallery would serve it; its byte
        // count shows up in the notes text.
        val png = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        shadowOf(app.contentResolver).registerInputStreamSupplier(photo) { java.io.ByteArrayInputStream(png) }
        click(str(R.string.s_photo))
        compose.onNodeWithContentDescription("Background from gallery").performClick()
        // The gallery button launched the picker; pick answers it with the photo's URI.
        pick(photo)
        waitFor(str(R.string.bt_remove))
        val notes = makeNotes()
        // The server names the uploaded file's URL and a size of at least 1 byte, which shows the
        // photo was uploaded before the notes request.
        check(Regex("Notes in en-GL from the photo http\\S+/files/\\S+ \\([1-9]\\d* bytes\\)").containsMatchIn(notes)) { notes }
    }

    @Test
    fun notesFromYoutubeLink() {
        openNotes()
        // A watch URL with an extra si parameter: the cued id must be just dQw4w9WgXcQ, while
        // history keeps the full URL.
        enterLink("https://www.youtube.com/watch?v=dQw4w9WgXcQ&si=shared")
        waitFor(str(R.string.bt_remove))
        assertCued("dQw4w9WgXcQ")
        val notes = makeNotes()
        // The subtitles' <br> became line breaks, and their language was identified
        check(notes.startsWith("Notes in en from a text") && "\"Subtitles of video dQw4w9WgXcQ. Its id has" in notes) { notes }
        // The original link, si included, is stored in history under video_url.
        check("\"video_url\":[{\"url\":\"https://www.youtube.com/watch?v=dQw4w9WgXcQ&si=shared\"}]" in lastHistory()) { lastHistory() }
    }

    @Test
    fun shortShareLinkCuesItsVideo() {
        openNotes()
        // The short share form must cue the same id as the watch URL.
        enterLink("https://youtu.be/dQw4w9WgXcQ")
        waitFor(str(R.string.bt_remove))
        assertCued("dQw4w9WgXcQ")
    }

    /** The player on screen was given [id] to cue (the web player itself doesn't run here). */
    private fun assertCued(id: String) {
        // Every cue logged under TAG must be for id, and an empty log also fails.
        val ids = ShadowLog.getLogsForTag("TAG").map { it.msg }.filter { it.startsWith("VIDEO ID --- ") }
        check(ids.isNotEmpty() && ids.all { it == "VIDEO ID --- $id" }) { ids.toString() }
    }

    @Test
    fun notesFromAudioFile() {
        openNotes()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        // Two seconds of WAV: 8000 samples a second at 2 bytes each is 32000 bytes of data plus
        // the 44-byte header, the 32044 checked below.
        val audio = Uri.fromFile(File(app.cacheDir, "lecture.wav").apply { writeBytes(wav(2)) })
        // A 2000 ms duration lets the shadow player prepare the file, so the screen can read its
        // length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, audio), ShadowMediaPlayer.MediaInfo(2000, 0))
        click(str(R.string.s_audio))
        click(str(R.string.choose_file))
        pick(audio)
        // bt_ok confirms the chosen file.
        click(str(R.string.bt_ok))
        val notes = makeNotes()
        check("\"Transcript (en-GL) of " in notes && "32044 bytes of audio" in notes) { notes }
        // The transcript's audio id and the waveform's amplitudes (the square wave at half of full
        // scale: 50 in each of 16 blocks) went with the notes request
        check(Regex("\"audio_id\":\\d+").containsMatchIn(lastHistory()) && "\"audio_json\":${List(16) { 50 }}".replace(" ", "") in lastHistory()) { lastHistory() }
    }

    @Test
    fun invalidLinkIsRefused() {
        openNotes()
        // Text that is not a URL is refused: incorrect_link is shown and no remove button appears.
        enterLink("youtube dQw4w9WgXcQ")
        assertShown(str(R.string.incorrect_link))
        check(str(R.string.bt_remove) !in texts())
    }

    @Test
    fun errorAnswerIsShownAndDismissed() {
        openNotes()
        // A link without a video id passes the link check; the subtitles host answers 404
        enterLink("https://www.youtube.com/watch?v=")
        waitFor(str(R.string.bt_remove))
        click(str(R.string.bt_make_notes))
        waitFor("404")
        click(str(R.string.bt_got_it))
        // Got it must clear every text containing 404 and leave the make-notes button on screen.
        check(texts().none { "404" in it }) { texts() }
        assertShown(str(R.string.bt_make_notes))
    }

    private fun openNotes() {
        signedIn(vip = true)
        launch()
        // waitForIdle inside the condition lets the app's account check finish; the notes entry is
        // opened only once Me.isVip is set.
        try { compose.waitUntil(10_000) { compose.waitForIdle(); Me.isVip } } catch (e: Throwable) { throw AssertionError("no vip: ${texts()}", e) }
        compose.waitForIdle()
        // The notes entry may be below the visible area, hence the scroll.
        compose.onNodeWithText(str(R.string.table_menu5)).performScrollTo().performClick()
        compose.waitForIdle()
        assertShown(str(R.string.sourse_title))
    }

    private fun enterLink(link: String) {
        click(str(R.string.s_video))
        compose.onNode(hasSetTextAction()).performTextInput(link)
        click(str(R.string.bt_ok))
    }

    /** Hands [uri] back to the picker the screen started, as its activity result. */
    private fun pick(uri: Uri) {
        // Lets the click that started the picker settle before its intent is read.
        compose.waitForIdle()
        scenario!!.onActivity { activity ->
            val shadow = shadowOf(activity)
            var started = shadow.nextStartedActivityForResult
            // Permission requests also show up as started activities, so they are skipped until
            // the picker's intent is reached.
            while (started.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS") started = shadow.nextStartedActivityForResult
            shadow.receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        compose.waitForIdle()
    }

    /**
     * waitFor allows up to ten seconds for the notes to appear, then the first matching text is
     * returned.
     */
    private fun makeNotes(): String {
        click(str(R.string.bt_make_notes))
        waitFor("Notes in ")
        return texts().first { it.startsWith("Notes in ") }
    }

    /** The newest item of the signed-in user's history on the server. */
    private fun lastHistory(): String = post("/history/get/", "{\"page\":1,\"limit\":1}")
}
