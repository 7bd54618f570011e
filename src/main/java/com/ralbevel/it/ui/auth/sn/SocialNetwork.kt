/*
 * Keeps Facebook and Google sign-in results as process-wide state in a companion object and
 * exposes them as StateFlows for observers. Facebook login starts from facebook(), and its success
 * callback writes the access token into the flow. Google needs initGoogleAuth() to register a
 * result launcher first; google() then launches the sign-in intent or signs out. The launcher
 * callback publishes the ID token, and if a server auth code is present, asks the stored
 * AppViewModel to exchange it.
 */
package com.ralbevel.it.ui.auth.sn

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContracts
import com.ralbevel.it.MainActivity
import com.ralbevel.it.R
import com.ralbevel.it.api.models.GoogleTokenIn
import com.ralbevel.it.app.App
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.vm.AppViewModel
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SocialNetwork {

    @SuppressLint("StaticFieldLeak")
    companion object {
        /**
         * Used only to exchange the Google server auth code; while null, that exchange is skipped.
         */
        private var appViewModel: AppViewModel? = null
        fun setAppViewModel(vm: AppViewModel?) {
            appViewModel = vm
        }

        // [Facebook]
        private val _facebook = MutableStateFlow<String?>(null)
        val facebook: StateFlow<String?> = _facebook.asStateFlow()
        /**
         * Reads and writes go straight through the flow, so assigning a token notifies collectors
         * of facebook.
         */
        var facebookToken: String?
            get() = _facebook.value
            set(t) {
                _facebook.value = t
            }

        /**
         * Does nothing when ctx is null. Each call registers a fresh callback on the shared
         * LoginManager, then starts a login asking only for the email permission.
         */
        fun facebook(ctx: MainActivity? = null){
            ctx?.let { activity ->
                val callBack = CallbackManager.Factory.create()
                LoginManager.getInstance().registerCallback(callBack,object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) {
                        LOG.showLog("Login succeed(Facebook)")
                        facebookToken = result.accessToken.token
                    }

                    // A cancelled login leaves the stored token unchanged.
                    override fun onCancel() {
                    }

                    override fun onError(error: FacebookException) {
                        Log.e("Login", error.message ?: "Unknown error")
                    }
                })

                callBack.let {
                    // The activity is passed as an ActivityResultRegistryOwner, so the login
                    // result comes back through its result registry.
                    LoginManager.getInstance().logIn(
                        activity as ActivityResultRegistryOwner,
                        it,
                        listOf("email")
                    )
                }
            }
        }

        // [Google]
        private val _google = MutableStateFlow<String?>(null)
        val google: StateFlow<String?> = _google.asStateFlow()
        fun setGoogleToken(t: String?) {
            _google.value = t
        }

        var mAuthGoogleStartForResult: ActivityResultLauncher<Intent>? = null

        /**
         * Must run before google() can launch anything, because registerForActivityResult has to
         * be called before the activity reaches STARTED.
         */
        fun initGoogleAuth(ctx: MainActivity){
            mAuthGoogleStartForResult = ctx.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                var idToken: String? = null
                var idAuth: String? = null

                // Any failure, such as a sign-in error or missing result data, is logged and
                // leaves idToken null, so nothing is published.
                try {
                    GoogleSignIn.getSignedInAccountFromIntent(result!!.data)
                        .getResult(ApiException::class.java)
                        .also {
                            idToken = it.idToken // токен
                            idAuth = it.serverAuthCode // для получения токена
                        }
                } catch (e: Exception) {
                    LOG.showLog("LoginGoogle idToken Exception=${e.message}")
                    idAuth = null
                }
                // Example: a result with an ID token but no auth code publishes the token and
                // makes no exchange call.
                if (idToken != null) {
                    LOG.showLog("LoginGoogle idAuth [для получения токена]: ${if (idAuth != null) "received" else "null"}")
                    LOG.showLog("LoginGoogle idToken received")
                    setGoogleToken(idToken)
                    // The exchange uses the "authorization_code" grant with the web client id and
                    // secret from resources.
                    idAuth?.let { ida ->
                        appViewModel?.getGoogleToken(GoogleTokenIn(ida, App.appContext.getString(R.string.google_client_id_for_web_app), App.appContext.getString(R.string.google_client_secret_for_web_app), "authorization_code"))
                    }
                }
            }
        }

        /**
         * Does nothing when ctx is null. The client is rebuilt on every call, with the same web
         * client id used for both the ID token and the server auth code.
         */
        fun google(ctx: Activity? = null, out: Boolean = false){
            ctx?.let {
                val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(ctx.getString(R.string.google_client_id_for_web_app))
                    .requestServerAuthCode(ctx.getString(R.string.google_client_id_for_web_app))
                    .requestEmail().requestId().build()

                val googleClient: GoogleSignInClient = GoogleSignIn.getClient(ctx, googleSignInOptions)

                val signInIntent = googleClient.signInIntent
                if(out){
                    googleClient.signOut()
                }else{
                    // If initGoogleAuth() has not run, the launcher is null and no sign-in starts.
                    mAuthGoogleStartForResult?.launch(signInIntent)
                }
            }
        }
    }
}
