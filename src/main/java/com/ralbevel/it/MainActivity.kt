/*
 * Hosts the app's single Compose tree and starts its services before the content is set. onCreate
 * fetches remote config and passes the "gmn_key" value to GeminiInit, once at start and again
 * whenever a live update names that key. It then prepares social sign-in, the notification
 * permission launcher, billing and push before calling setContent. The content shows one screen
 * chosen by the view model's currentView, and a raised unauth flag on AppViewModel switches that
 * view to Auth. onDestroy disconnects billing and removes the config listener added in onCreate.
 */
package com.ralbevel.it

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralbevel.it.app.FirebaseInit
import com.ralbevel.it.app.GeminiInit
import com.ralbevel.it.app.Me
import com.ralbevel.it.billing.Billing
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.ui.auth.Auth
import com.ralbevel.it.ui.auth.sn.SocialNetwork
import com.ralbevel.it.ui.main.Main
import com.ralbevel.it.ui.main.settings.SetLanguage
import com.ralbevel.it.ui.splash.Splash
import com.ralbevel.it.ui.start.Start
import com.ralbevel.it.ui.theme.RalbeVelTheme
import com.ralbevel.it.vm.AppViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.remoteConfig
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
	/**
	 * SideEffect runs the color change after each successful composition of this function, not
	 * while composing.
	 */
	@Composable
	fun SetStatusBarColor(color: Color) {
		val systemUiController = rememberSystemUiController()
		SideEffect {
			systemUiController.setSystemBarsColor(color)
		}
	}

	@Inject
	lateinit var billingInit: Billing

	@Inject
	lateinit var firebaseInit: FirebaseInit


	// The real-time config listener added in onCreate, removed with this activity.
	private var configUpdates: ConfigUpdateListenerRegistration? = null

	override fun onDestroy() {
		super.onDestroy()
		// Closes the billing connection opened by connect in onCreate.
		billingInit.disconnect()
		configUpdates?.remove()

	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		//REMOTES

		val remoteConfig = Firebase.remoteConfig

		// Passing the activity ties the completion listener to it, so the listener is dropped when
		// the activity stops.
		remoteConfig.fetchAndActivate().addOnCompleteListener(
			this
		) { task ->
			if (task.isSuccessful) {
				var rem = remoteConfig.getValue("gmn_key").asString()
				GeminiInit.setKey(rem)
				LOG.showLog("REMOTES gmn_key111 updated")
			} else {
				LOG.showLog("REMOTES ERROR")

			}
		}

		configUpdates = remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {

			override fun onUpdate(configUpdate: ConfigUpdate) {
				LOG.showLog("REMOTES Updated keys: " + configUpdate.updatedKeys)
				// Only an update that names gmn_key is activated, since fetched values are not
				// returned by getValue until activate runs.
				if (configUpdate.updatedKeys.contains("gmn_key")) {
					remoteConfig.activate().addOnCompleteListener {
						var rem =
							remoteConfig.getValue("gmn_key").asString()
						GeminiInit.setKey(rem)
						LOG.showLog("REMOTES gmn_key222 updated")
					}

				}
			}

			override fun onError(error: FirebaseRemoteConfigException) {
				LOG.showLog("REMOTES update error with code: " + error.code)
			}
		})

		SocialNetwork.initGoogleAuth(this)
		firebaseInit.initPermissionLauncher(this)
		billingInit.connect(this,this)
		var openDeepChatID: Int? = null
		// The callback stores the chat id delivered with a push into a local variable of onCreate.
		firebaseInit.initPush(this, { id ->
			openDeepChatID = id
			LOG.showLog("DEPP1 id=$id")
		})

		// Lets the Compose content draw edge to edge, behind the system bars.
		WindowCompat.setDecorFitsSystemWindows(window, false)
		setContent {
			// unauth is read through the AppViewModel class itself, not through the Hilt-provided
			// instance created below.
			val unAuth by AppViewModel.unauth.collectAsState()
			RalbeVelTheme {
				val app: AppViewModel = hiltViewModel()
				// Runs on every recomposition of this block, handing SocialNetwork the current
				// view model.
				SocialNetwork.setAppViewModel(app)

				// remember keeps the flag across recompositions, so the status bar color and
				// language are set once per window rather than on every recomposition; a recreated
				// activity sets them again for its new window.
				var show by remember {
					mutableStateOf(false)
				}
				// One-time setup on first composition
				if (!show) {
					SetStatusBarColor(colorResource(id = R.color.blue_))
					SetLanguage(Me.appLanguage)
					app.getVip()
					show = true
				}
				val currentView by app.currentView.collectAsState()

				// Clearing the flag before switching to Auth keeps the next recomposition from
				// switching again.
				if (unAuth) {
					AppViewModel.setUnAuth(false)
					app.setCurrentView(ScreensTitles.Auth.title)
				}
				Surface(
					modifier = Modifier.fillMaxSize(),
					color = MaterialTheme.colorScheme.background
				) {
					// A currentView value that matches none of these four titles leaves the
					// surface empty.
					when (currentView) {
						ScreensTitles.Splash.title -> {

							Splash(app)
						}

						ScreensTitles.Start.title -> {
							Start(app)
						}

						ScreensTitles.Auth.title -> {
							Auth(app, this@MainActivity)
						}

						ScreensTitles.Main.title -> {

							// Called each time this branch composes, before the main screen is
							// drawn.
							firebaseInit.askNotificationPermission(this@MainActivity)
							Main(
								app,
								billing = billingInit
							)
						}
					}
				}
			}
		}
	}
}
