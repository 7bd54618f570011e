/*
 * Tests the history screen and the app's entry points under Robolectric on a fixed tall phone
 * screen. Each test creates its items by posting to the replacement server as the signed-in user,
 * then opens history through the topmost icon button on Main and scrolls, searches or opens an
 * item, while server.historyPages records which pages the app asked for. The helpers find icon
 * buttons by their position on screen, not by node order. The last two tests skip the UI: one
 * drives the messaging service directly and reads the notification it posts, the other launches
 * MainActivity with a deep link and checks a log line.
 */
package com.ralbevel.it

import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.ralbevel.it.app.Firebase.FirebaseMessagingService
import com.ralbevel.it.app.Me
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** JOBS 27–30: history list and paging, search, one item with copy and complaint, push, deep link. */
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HistoryTest : AppTest() {
    /**
     * Icon-only buttons have the Button role and an empty content description; the list's audio
     * play control has no role and so is not among them.
     */
    private val iconButton = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasContentDescription("")

    /** [n] rewrite tasks "Question number 0" … in the history, the last one newest. */
    private fun tasks(n: Int) = repeat(n) { post("/rewrite/newTask/", """{"message":"Question number $it","lang":"en"}""") }

    /** Icon-only buttons, top to bottom, then left to right. */
    private fun iconButtons(): List<SemanticsNodeInteraction> {
        // Sorted by top, then left, because node order need not match what is on screen; withIndex
        // keeps each position's index into the unsorted collection.
        val all = compose.onAllNodes(iconButton)
        return all.fetchSemanticsNodes().withIndex()
            .sortedWith(compareBy({ it.value.boundsInRoot.top }, { it.value.boundsInRoot.left })).map { all[it.index] }
    }

    /**
     * Only this user's page requests, in the order made, so accounts from earlier tests don't
     * count.
     */
    private fun pages(email: String) = server.historyPages.filter { it.first == email }.map { it.second }

    /** Signed in, Main → the bottom bar's history button → the first page. */
    private fun openHistory(first: String) {
        launch()
        // On Main the topmost, leftmost icon-only button opens history.
        iconButtons().first().performClick()
        waitFor(first)
    }

    /** Scrolls the list down a little at a time, as a finger does, until [done]. */
    private fun scrollUntil(done: () -> Boolean) {
        // At most 300 steps of 40 pixels, 12000 in all, before failing with the screen's texts.
        repeat(300) {
            if (done()) return
            // ScrollBy on the list itself, the node with scroll-to-index, so paging is triggered
            // the way a hand scroll would trigger it.
            compose.onNode(hasScrollToIndexAction()).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 40f) }
            compose.waitForIdle()
        }
        error("Never reached; on screen: ${texts()}")
    }

    /**
     * Twenty-five items: the audio note first, then 24 rewrite tasks; newest first, page 1 holds
     * Question number 23 to 4 and page 2 holds 3 to 0 plus the note.
     */
    @Test
    fun historyShowsPagesOfTwentyWhileScrollingWithAudioPlayPause() {
        val email = signedIn()
        // The audio goes up as a hand-built multipart body with boundary b; the id in the reply
        // ties the note to the file.
        val id = Regex("\"id\":(\\d+)").find(post("/decode/audioGPT/",
            "--b\r\nContent-Disposition: form-data; name=\"audio_duration\"\r\n\r\n5\r\n" +
                "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"voice.mp3\"\r\nContent-Type: audio/mpeg\r\n\r\nID3 sound\r\n--b--\r\n",
            "multipart/form-data; boundary=b"))!!.groupValues[1]
        // audio_json carries the waveform as a list of numbers.
        post("/notes/newTask/", """{"message":"Spoken question","lang":"en","audio_id":$id,"audio_json":[3,9,4,7,2]}""")
        tasks(24)
        val players = mutableListOf<ShadowMediaPlayer>()
        // Records every MediaPlayer the app creates, so the play button's player can be checked
        // later.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        openHistory("Question number 23")
        assertShown(str(R.string.table_menu4))
        assertShown("Rewritten in the original style in en")
        // Before any scrolling only page 1 has been requested.
        assertEquals(listOf(1), pages(email))

        scrollUntil { texts().any { it.contains("Spoken question") } }
        assertEquals(listOf(1, 2), pages(email))
        assertShown(str(R.string.table_menu5))
        // Page 2 holds the note; its audio_file URL is given a 5000 ms duration and no preparation
        // delay so the shadow player can prepare and start it.
        val file = Regex("\"audio_file\":\"([^\"]+)\"").find(post("/history/get/", """{"page":2,"limit":20}"""))!!.groupValues[1]
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), ShadowMediaPlayer.MediaInfo(5000, 0))
        // The play control is the clickable inside the list with an empty description and no role,
        // unlike the Button-role icons.
        val play = compose.onNode(hasClickAction() and hasContentDescription("") and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role) and hasAnyAncestor(hasScrollToIndexAction()))
        play.performScrollTo().performClick()
        compose.waitForIdle()
        // single means exactly one player was made, the same one toggled through start, pause and
        // start again.
        val player = players.single()
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        play.performClick()
        compose.waitForIdle()
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.state)
        play.performClick()
        compose.waitForIdle()
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
    }

    /**
     * With exactly 20 items page 2 comes back empty; after that, scrolling down to the oldest item
     * must request no third page.
     */
    @Test
    fun pagingStopsOnceAPageComesBackShort() {
        val email = signedIn()
        tasks(20)
        openHistory("Question number 19")
        scrollUntil { pages(email).size == 2 }
        // Advances the compose clock by three seconds so timed work in the list runs before the
        // second scroll.
        compose.mainClock.advanceTimeBy(3000)
        compose.waitForIdle()
        scrollUntil { texts().any { it.contains("Question number 0") } }
        compose.waitForIdle()
        assertEquals(listOf(1, 2), pages(email))
    }

    /**
     * A waveform sent as text breaks the page; the screen must show the error dialog, no progress
     * bar and not the literal text checked below.
     */
    @Test
    fun historyErrorShowsTheErrorNotALoader() {
        signedIn()
        // A page the app can't read: the waveform comes back as text.
        post("/notes/newTask/", """{"message":"Broken","lang":"en","audio_json":"loud"}""")
        launch()
        iconButtons().first().performClick()
        compose.waitUntil(10_000) { texts().any { it.contains(str(R.string.bt_got_it)) } }
        // Any node with ProgressBarRangeInfo would be a loader, so none may exist.
        assertTrue(compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty())
        assertTrue(texts().none { it == "Сообщений нет" })
    }

    /**
     * On the history screen the topmost icon button opens the search field; typing "number 7" must
     * replace the list with the matching item.
     */
    @Test
    fun searchFromTheTopBarShowsResultsForTheQuery() {
        signedIn()
        tasks(12)
        openHistory("Question number 11")
        iconButtons().first().performClick()
        compose.onNode(hasSetTextAction()).performTextInput("number 7")
        compose.waitUntil(10_000) { texts().any { it.contains("Question number 7") } && texts().none { it.contains("Question number 11") } }
        // No text may contain "Question number 1", which also rules out 10 and 11, so the list
        // holds the match for 7.
        assertTrue(texts().none { it.contains("Question number 1") })
    }

    /**
     * An exam item with two image URLs; opening it shows both photo sections, and the last two
     * icon buttons copy the answer and file a complaint.
     */
    @Test
    fun openItemCopiesAnswerAndSendsComplaint() {
        val email = signedIn()
        post("/exam/newTask/", """{"question":"Exam question","answer":"Exam answer text","exam_id":1,""" +
            """"images_text":["${server.baseUrl}/files/t.png"],"images_question":["${server.baseUrl}/files/q.png"]}""")
        openHistory("Exam answer text")
        click("Exam answer text")
        waitFor(str(R.string.answer))
        assertShown(str(R.string.exam_title_1))
        assertShown(str(R.string.exam_title_2))
        // On screen the last two icon buttons are complain, then copy.
        val (complain, copy) = iconButtons().takeLast(2)
        copy.performClick()
        compose.waitForIdle()
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)!!
        assertEquals("Exam answer text", clipboard.primaryClip!!.getItemAt(0).text.toString())

        complain.performClick()
        compose.waitForIdle()
        // complain3 is the third reason listed; the server logs it as reason 2.
        click(str(R.string.complain3))
        click(str(R.string.bt_send))
        assertEquals(str(R.string.complain_sent), ShadowToast.getTextOfLatestToast())
        // The toast appears at once but the complaint arrives later, so the server is polled with
        // waitForIdle inside the condition.
        compose.waitUntil(10_000) { compose.waitForIdle(); server.complaints.contains("$email: reason 2") }
    }

    @Test
    fun pushMessageShowsNotificationOpeningMainActivity() {
        // Built and created directly, without MainActivity, as the system would start the
        // messaging service.
        val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
        // The new token must be stored in Me.pushToken.
        service.onNewToken("token-42")
        assertEquals("token-42", Me.pushToken)
        // The bundle uses the FCM notification keys for the title and body.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New answer")
            putString("gcm.n.body", "Your essay is ready")
        }))
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)!!
        // single means exactly one notification was posted; its content intent must target
        // MainActivity.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("New answer", shadowOf(notification).contentTitle)
        assertEquals("Your essay is ready", shadowOf(notification).contentText)
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun deepLinkIdReachesMainActivity() {
        // The id sits in the query of the link parameter's own URL, one level inside the outer
        // URL.
        val link = Uri.parse("https://links.example/").buildUpon().appendQueryParameter("link", "https://links.example?id=42").build()
        val intent = Intent(Intent.ACTION_VIEW, link, ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        scenario = ActivityScenario.launch(intent)
        compose.waitForIdle()
        // The app must pull the id out of the nested link and log it under the tag "TAG".
        assertTrue(ShadowLog.getLogsForTag("TAG").any { it.msg == "DEPP1 id=42" })
    }
}
