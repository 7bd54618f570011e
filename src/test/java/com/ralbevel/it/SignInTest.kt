/*
 * Drives the sign-in flows through the Compose UI under Robolectric, against the test server
 * reached through the AppTest helpers. Each test starts in one of two ways: from Auth with no
 * stored token (openAuth), or from a server account that this device has been made to forget
 * (account). It then walks the registration, log-in or recovery steps by typing into the screen's
 * one text field and pressing Next or the keyboard action. Finally it checks both the screen
 * reached and the fields of Me. Social sign-ins are completed by handing a crafted result back to
 * the activity that the button started.
 */
package com.ralbevel.it

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.facebook.AccessToken
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.ralbevel.it.app.Me
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** JOBS 2–7: register, log in, recover a password, Google, Facebook, log out; an "auth error" returns to Auth. */
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SignInTest : AppTest() {
    /**
     * Getters, so each use resolves the resource through str at that moment.
     */
    private val next get() = str(R.string.bt_next)
    /**
     * A task card title stands for "Main is showing"; it is trimmed so the match ignores any
     * surrounding whitespace in the resource.
     */
    private val mainShown get() = str(R.string.table_menu3).trim()

    /**
     * onNode requires exactly one match, so every step this is used on must show a single editable
     * field; a second one makes the interaction fail.
     */
    private fun field() = compose.onNode(hasSetTextAction())

    private fun type(text: String) {
        // Text is appended to what the field holds, which the tests use to extend an entry one
        // character at a time.
        field().performTextInput(text)
        // Waiting for idle lets validation and recomposition finish before the caller asserts on
        // Next or on error texts.
        compose.waitForIdle()
    }

    private fun nextButton(): SemanticsNodeInteraction = compose.onNodeWithText(next)

    /** Opens Auth with no token stored (onboarding already seen). */
    private fun openAuth() {
        // Set to true, as in StartTest's later-launch cases, so launch skips onboarding and goes
        // straight to Auth.
        Me.firstLaunch = true
        launch()
        waitFor(str(R.string.bt_log_in))
    }

    /** An account on the server, not signed in on this device. */
    private fun account(password: String = "secret1"): String = signedIn(password = password).also {
        // signedIn creates the account and signs in; clear then drops the local session, so the
        // server keeps the account while the device is signed out.
        Me.clear()
        // Set after clear so that the next launch skips onboarding whatever clear left in the
        // flag.
        Me.firstLaunch = true
    }

    private fun typeEmailAndWait(email: String) {
        type(email)
        // Next is enabled only once the address passes the app's check, which can involve the
        // server (see the taken-email test), so this polls for up to 10 s; runCatching turns a
        // failed assertion into false.
        compose.waitUntil(timeoutMillis = 10_000) { runCatching { nextButton().assertIsEnabled() }.isSuccess }
    }

    private fun logInUpToPassword(email: String) {
        openAuth()
        click(str(R.string.bt_log_in))
        typeEmailAndWait(email)
        click(next)
        // The password prompt marks the end of the email step; tests type the password right after
        // this.
        waitFor(str(R.string.auth_write_password))
    }

    /** The social buttons carry only an image: Facebook first, then Google. */
    private fun socialButton(index: Int) = compose.onAllNodes(hasClickAction() and hasContentDescription(""))[index]

    /** Taps social button [index]; the sign-in activity it starts answers [result] of its intent; Main opens as a [kind] account. */
    private fun socialSignIn(index: Int, kind: String, result: (Intent) -> Intent) {
        openAuth()
        socialButton(index).performClick()
        compose.waitForIdle()
        // This must run after the click and the idle wait; until then no activity-for-result has
        // been recorded and nextStartedActivityForResult has nothing to return.
        scenario!!.onActivity { activity ->
            val started = shadowOf(activity).nextStartedActivityForResult.intent
            // RESULT_OK plus the intent built by [result] reaches the app as if the sign-in
            // activity had finished; the request intent is passed back so the answer matches it.
            shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result(started))
        }
        waitFor(mainShown)
        // The test server gives social accounts an email that starts with the provider kind and a
        // dash, for example "google-…".
        assertTrue(Me.email!!.startsWith("$kind-"))
        assertTrue(Me.isSocialAuth)
    }

    @Test
    fun registerWithEmailAndPassword() {
        openAuth()
        click(str(R.string.bt_reg))
        val email = "new${System.nanoTime()}@test.example"
        // "/", "?" and "#" go through the password steps' routes unchanged
        val password = "se/cr?t#1"
        typeEmailAndWait(email)
        click(next)
        type(password)
        click(next)
        type(password)
        click(next)
        waitFor(str(R.string.reg_success_title))
        assertEquals(email, Me.email)
        assertEquals(password, Me.pass)
        assertNotNull(Me.token)
        // The button shows its label upper-cased, so the match uses uppercase().
        click(str(R.string.bt_ok).uppercase())
        waitFor(mainShown)
    }

    @Test
    fun takenEmailIsFlaggedAndBlocksNextAndDone() {
        val taken = account()
        openAuth()
        click(str(R.string.bt_reg))
        // A free address, checked, then edited into the taken one: Next waits for the new check
        typeEmailAndWait(taken.dropLast(1))
        type(taken.takeLast(1))
        // Next turns off as soon as the text changes, before the server has checked the new
        // address.
        nextButton().assertIsNotEnabled()
        waitFor(str(R.string.edit_email_error_exists))
        nextButton().assertIsNotEnabled()
        // The keyboard's Done action must not move on either; the check below confirms that the
        // password step never appeared, and on failure it lists the texts on screen.
        field().performImeAction()
        compose.waitForIdle()
        assertShown(str(R.string.edit_email_error_exists))
        check(texts().none { it.contains(str(R.string.reg_make_password)) }) { texts().toString() }
    }

    @Test
    fun shortPasswordBlocksNextAndDoneMismatchedRepeatBlocksNext() {
        openAuth()
        click(str(R.string.bt_reg))
        typeEmailAndWait("new${System.nanoTime()}@test.example")
        click(next)
        // Five characters are refused; adding "6" below gives "123456", which this flow accepts,
        // so six is the shortest password it takes here.
        type("12345")
        nextButton().assertIsNotEnabled()
        field().performImeAction()
        compose.waitForIdle()
        assertShown(str(R.string.reg_make_password))
        type("6")
        field().performImeAction()
        waitFor(str(R.string.reg_repeat_password))
        // "1234567" differs from "123456", so the repeat step shows its mismatch error.
        type("1234567")
        assertShown(str(R.string.error_password))
        nextButton().assertIsNotEnabled()
        field().performImeAction()
        // No registration is sent, so no success screen comes
        assertTrue(runCatching { compose.waitUntil(3_000) { texts().any { it.contains(str(R.string.reg_success_title)) } } }.isFailure)
        assertShown(str(R.string.error_password))
    }

    @Test
    fun logInWithEmailAndPassword() {
        val email = account()
        logInUpToPassword(email)
        type("secret1")
        click(next)
        waitFor(mainShown)
        assertEquals(email, Me.email)
        assertNotNull(Me.token)
        assertEquals(false, Me.isSocialAuth)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        logInUpToPassword(account())
        type("wrong12")
        click(next)
        // The text comes from the server's reply and is shown as-is, not from a string resource.
        waitFor("Wrong password")
        click(str(R.string.bt_got_it))
        assertShown(str(R.string.auth_write_password))
        // Dismissing the error leaves the user on the password step with no token stored.
        assertNull(Me.token)
    }

    @Test
    fun recoverPasswordFromLogIn() {
        val email = account()
        logInUpToPassword(email)
        click(str(R.string.forget_password))
        waitFor(str(R.string.recovery_password_title))
        typeEmailAndWait(email)
        click(next)
        waitFor(str(R.string.password_set_success))
        // The server records the password it set during recovery; it must exist and differ from
        // the account's old "secret1".
        val restored = server.restoredPassword(email)
        assertNotNull(restored)
        assertNotEquals("secret1", restored)
        click(str(R.string.bt_ok).uppercase())
        assertShown(str(R.string.bt_reg))
    }

    @Test
    fun signInWithGoogle() {
        // nanoTime keeps the server auth code different on each run.
        val code = "4/code-${System.nanoTime()}"
        socialSignIn(1, "google") {
            // The account as Play services hands it back, read by GoogleSignIn.getSignedInAccountFromIntent.
            val account = GoogleSignInAccount.zab(
                """{"id":"1","tokenId":"id-token","email":"g@test.example","serverAuthCode":"$code",
                   "expirationTime":"${System.currentTimeMillis() / 1000 + 3600}","obfuscatedIdentifier":"1","grantedScopes":[]}"""
            )
            Intent().putExtra("googleSignInAccount", account)
        }
    }

    @Test
    fun signInWithFacebook() {
        // The merged manifest of a Gradle build carries FacebookActivity from facebook-common.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Registered before socialSignIn, so the package manager can resolve the activity when the
        // button starts it.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply { name = "com.facebook.FacebookActivity"; packageName = app.packageName })
        socialSignIn(0, "facebook") { started ->
            val request = started.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
            val token = AccessToken("fb-token-${System.nanoTime()}", request.applicationId, "42", request.permissions, null, null, null, null, null, null)
            Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token))
        }
    }

    @Test
    fun logOutFromSideMenu() {
        signedIn()
        launch()
        waitFor(mainShown)
        bottomButton(right = true).performClick()
        compose.waitForIdle()
        // The logout entry may sit below the visible part of the menu, so it is scrolled into view
        // before the tap.
        compose.onNodeWithText(str(R.string.menu_logout)).performScrollTo().performClick()
        compose.waitForIdle()
        // The label appears on more than one node; the last of them is tapped to confirm.
        compose.onAllNodesWithText(str(R.string.bt_log_out)).onLast().performClick()
        waitFor(str(R.string.bt_log_in))
        assertNull(Me.token)
    }

    @Test
    fun authErrorReturnsToAuth() {
        signedIn()
        launch()
        waitFor(mainShown)
        // The account goes away on the server (as from another device): the next call answers "auth error".
        post("/account/delete/")
        // The bottom-left button makes the app call the server; the "auth error" reply sends it
        // back to Auth.
        bottomButton(right = false).performClick()
        waitFor(str(R.string.bt_log_in))
    }
}
