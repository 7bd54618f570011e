package com.ralbevel.it

import android.content.Intent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.ralbevel.it.app.AppSettings
import com.ralbevel.it.app.Me
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** JOBS 8–18: the task list, side menu, settings and profile screens, signed in, against the replacement server. */
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SettingsTest : AppTest() {
    /** A tap, then time for the screen change (the NavHost's fade runs on the test clock). */
    private fun tap(text: String) {
        click(text)
        settle()
    }

    /** A tap on the clickable node showing [text] (keypad digits and titles repeat the text elsewhere). */
    private fun tapClickable(text: String) {
        compose.onNode(hasText(text) and hasClickAction()).performClick()
        settle()
    }

    /**
     * One second on the test clock lets screen-change animations finish before the next query
     * runs.
     */
    private fun settle() {
        compose.mainClock.advanceTimeBy(1000)
        compose.waitForIdle()
    }


    private fun back() {
        // This goes through the activity's OnBackPressedDispatcher, so Compose back handlers and
        // the NavHost react as they do to a real Back press.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        settle()
    }

    private fun openSideMenu() {
        // The side menu opens from the right-hand bottom button.
        bottomButton(right = true).performClick()
        settle()
    }

    private fun openSettings() {
        openSideMenu()
        tap(str(R.string.menu_setting))
    }

    private fun type(index: Int, text: String) {
        // The index counts text fields in the order the semantics tree lists them, so 0 is the
        // first field on screen.
        compose.onAllNodes(hasSetTextAction())[index].performTextInput(text)
        compose.waitForIdle()
    }

    private fun button(text: String) = compose.onNodeWithText(text)

    /** From Settings, a new address → code sent → OK; the keypad is on screen. Returns the new address. */
    private fun requestEmailCode(): String {
        launch()
        openSettings()
        tap(str(R.string.menu_email))
        // The nanoTime suffix makes the address new on every run, so the server never finds it
        // taken.
        val newEmail = "new${System.nanoTime()}@test.example"
        type(0, newEmail)
        // Next turns on only after the address check answers, so this polls for up to 10 s.
        compose.waitUntil(10_000) { runCatching { button(str(R.string.bt_next)).assertIsEnabled() }.isSuccess }
        tap(str(R.string.bt_next))
        waitFor(str(R.string.email_code_sent_descr))
        tap(str(R.string.bt_ok).uppercase())
        return newEmail
    }

    /** A sign-in through the server, true when it accepts [email] and [password]. */
    private fun serverAccepts(email: String, password: String): Boolean =
        post("/app/auth/", "{\"email\":\"$email\",\"password\":\"$password\"}").contains("\"token\"")

    // JOBS 8: VIP header with the days left from /get/vip/; a card opens its task; bottom menu.
    @Test
    fun vipUserSeesDaysLeftAndCardOpensTask() {
        signedIn(vip = true)
        launch()
        waitFor(str(R.string.days_left))
        // The "n" in the days string is replaced by the count, and either 29 or 30 is accepted.
        compose.waitUntil(10_000) { texts().any { it.contains(str(R.string.days).replace("n", "29")) || it.contains(str(R.string.days).replace("n", "30")) } }
        tap(str(R.string.table_menu5))
        assertTrue(texts().none { it.contains(str(R.string.hello)) || it.contains(str(R.string.subscribe_title)) })
        back()
        openSideMenu()
        assertShown(str(R.string.menu_setting))
    }

    // JOBS 8/9: not VIP and not subscribed → every task card opens Subscriptions, which waits for offers.
    @Test
    fun freeUserCardsOpenSubscriptions() {
        signedIn()
        launch()
        for (card in listOf(R.string.table_menu1, R.string.table_menu2, R.string.table_menu3, R.string.table_menu4, R.string.table_menu5)) {
            tap(str(card))
            assertShown(str(R.string.subscribe_title))
            back()
        }
        // Opening Subscriptions from a card must not start a purchase.
        assertTrue(server.purchases.isEmpty())
    }

    // JOBS 9: Subscriptions from the header button and from the side menu card; no purchase goes through.
    @Test
    fun subscriptionsFromHeaderAndSideMenu() {
        signedIn()
        launch()
        tap(str(R.string.subscription).uppercase())
        assertShown(str(R.string.subscribe_title))
        assertShown(str(R.string.subscriptions_conditions_title))
        back()
        openSideMenu()
        tap(str(R.string.trial_version3))
        assertShown(str(R.string.subscribe_title))
        // Tapping the title alone must not buy anything or change the subscription.
        tap(str(R.string.subscribe_title))
        assertTrue(server.purchases.isEmpty())
        assertEquals(false, Me.isSubscribed)
    }

    // JOBS 10
    @Test
    fun languageSwitchesTexts() {
        signedIn()
        launch()
        openSettings()
        tap(str(R.string.menu_language))
        tap("Русский")
        assertEquals("ru", Me.appLanguage)
        assertShown("Язык")
        // With Russian active, the "Русский" row is tapped first, and then English is chosen.
        tap("Русский")
        tap("English")
        assertShown("Language")
    }

    // JOBS 11: new address → code sent → keypad → success; OK leaves to Settings, which shows the new address.
    @Test
    fun changeEmailWithCode() {
        signedIn()
        val newEmail = requestEmailCode()
        // Each digit of the code the server sent goes to the keypad in turn. A plain text match
        // could hit a digit shown elsewhere on screen.
        server.emailCode(newEmail)!!.forEach { tapClickable(it.toString()) }
        waitFor(str(R.string.email_set_success))
        assertEquals(newEmail, Me.email)
        tap(str(R.string.bt_ok).uppercase())
        assertShown(newEmail)
        assertTrue(texts().none { it.contains(str(R.string.email_code_enter)) })
    }

    // JOBS 11: a wrong code shows the server's error.
    @Test
    fun wrongEmailCodeShowsServerError() {
        val email = signedIn()
        val newEmail = requestEmailCode()
        // Adding one and wrapping always gives a different four-digit code, for example "0042"
        // becomes "0043" and "9999" becomes "0000".
        val wrong = "%04d".format((server.emailCode(newEmail)!!.toInt() + 1) % 10000)
        wrong.forEach { tapClickable(it.toString()) }
        waitFor("Wrong code")
        // After a refused code the address stays the old one.
        assertEquals(email, Me.email)
    }

    // JOBS 11: the address must be well formed and free.
    @Test
    fun changeEmailRejectsBadAndTakenAddress() {
        val other = signedIn()
        // The second call must sign in a different account, so the first account's address counts
        // as taken.
        signedIn()
        launch()
        openSettings()
        tap(str(R.string.menu_email))
        // This address fails the format check, so Next stays off without any server check.
        type(0, "bad@address")
        button(str(R.string.bt_next)).assertIsNotEnabled()
        // performTextInput appends to the field, so the field is cleared first.
        compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
        type(0, other)
        waitFor(str(R.string.edit_email_error_exists))
        button(str(R.string.bt_next)).assertIsNotEnabled()
    }

    // JOBS 12: old, new, repeat → /change/password/ → success; the server and Me hold the new one.
    @Test
    fun changePassword() {
        val email = signedIn(password = "secret1")
        launch()
        openSettings()
        tap(str(R.string.menu_password))
        type(0, "secret1")
        tap(str(R.string.bt_next))
        type(0, "better2")
        tap(str(R.string.bt_next))
        type(0, "better2")
        tap(str(R.string.bt_next))
        waitFor(str(R.string.password_set_success))
        assertEquals("better2", Me.pass)
        assertTrue(serverAccepts(email, "better2"))
    }

    // JOBS 12: a wrong old password is refused before any request.
    @Test
    fun wrongOldPasswordRefused() {
        signedIn(password = "secret1")
        launch()
        openSettings()
        tap(str(R.string.menu_password))
        type(0, "secret9")
        // The old password is checked on the device, and the error shows as soon as it is typed.
        assertShown(str(R.string.incorrect_password))
        button(str(R.string.bt_next)).assertIsNotEnabled()
    }

    // JOBS 13
    @Test
    fun deleteAccountSignsOut() {
        val email = signedIn()
        launch()
        openSettings()
        tap(str(R.string.bt_remove_account))
        // After the first tap the label appears again as the confirm button, and only the
        // clickable node is tapped.
        tapClickable(str(R.string.bt_remove_account))
        tap(str(R.string.bt_ok))
        waitFor(str(R.string.bt_log_in))
        assertNull(Me.token)
        assertTrue(!serverAccepts(email, "secret1"))
    }

    // JOBS 14
    @Test
    fun privacyPolicyFromSettings() {
        signedIn()
        launch()
        openSettings()
        tap(str(R.string.menu_politic))
        assertShown(str(R.string.menu_politic))
        assertTrue(texts().none { it.contains(str(R.string.menu_language)) })
    }

    // JOBS 15: one answer open at a time.
    @Test
    fun faqOpensOneAnswerAtATime() {
        signedIn()
        launch()
        openSideMenu()
        tap(str(R.string.menu_faq))
        tap(str(R.string.faq1_title))
        assertShown(str(R.string.faq1_description))
        tap(str(R.string.faq2_title))
        assertShown(str(R.string.faq2_description))
        // Opening the second answer closes the first one.
        assertTrue(texts().none { it.contains(str(R.string.faq1_description)) })
        // Tapping an open title again closes its answer.
        tap(str(R.string.faq2_title))
        assertTrue(texts().none { it.contains(str(R.string.faq2_description)) })
    }

    // JOBS 16
    @Test
    fun supportSendsReport() {
        signedIn()
        launch()
        openSideMenu()
        tap(str(R.string.menu_message))
        val topic = "Topic ${System.nanoTime()}"
        type(0, topic)
        type(1, "me@test.example")
        type(2, "Hello support")
        tap(str(R.string.bt_send).uppercase())
        waitFor(str(R.string.support_title_success))
        // The topic is unique to this run, so only this test's report can match.
        assertTrue(server.reports.any { it.toString().contains(topic) && it.toString().contains("Hello support") })
    }

    // JOBS 16: Send stays disabled until the email is valid and topic and message are filled.
    @Test
    fun supportNeedsValidEmail() {
        signedIn()
        launch()
        openSideMenu()
        tap(str(R.string.menu_message))
        type(0, "Topic")
        type(2, "Hello")
        // The email is typed last, so topic and message are already filled and only the email
        // keeps Send disabled.
        type(1, "not-an-email")
        assertShown(str(R.string.email_incorrect))
        button(str(R.string.bt_send).uppercase()).assertIsNotEnabled()
    }

    // JOBS 17: Rate opens the store page and the menu stops offering it.
    @Test
    fun reviewOpensStorePage() {
        signedIn()
        launch()
        openSideMenu()
        tap(str(R.string.menu_rate))
        tap(str(R.string.review_button).uppercase())
        var started: Intent? = null
        // This takes the intent the activity started, as Robolectric recorded it.
        scenario!!.onActivity { started = shadowOf(it).nextStartedActivity }
        assertEquals("https://play.google.com/store/apps/details?id=com.ralbevel.it", started!!.dataString)
        assertShown(str(R.string.review_title3))
        assertTrue(AppSettings.isReviewed)
    }

    // JOBS 18: a share chooser carrying the store link.
    @Test
    fun shareStartsChooserWithStoreLink() {
        signedIn()
        launch()
        openSideMenu()
        tap(str(R.string.menu_share))
        var started: Intent? = null
        scenario!!.onActivity { started = shadowOf(it).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        // The chooser carries the actual share intent in EXTRA_INTENT.
        val shared = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://play.google.com/store/apps/details?id=com.ralbevel.it"))
    }
}
