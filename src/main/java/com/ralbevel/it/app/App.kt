/*
 * Sets up process-wide services when the application starts: Firebase with remote config (one-hour
 * minimum fetch interval, bundled XML defaults), Kotpref storage, a forced light theme, analytics
 * and the Facebook SDK. The instance stores itself in the companion so other code can reach a
 * Context through appContext. It then fills Me with language, package name and version.
 * Kotpref.init must run before AppSettings is written.
 */
package com.ralbevel.it.app

import android.app.Application
import android.content.Context

import androidx.appcompat.app.AppCompatDelegate

import com.ralbevel.it.R
import com.ralbevel.it.tools.Languages
import com.chibatching.kotpref.Kotpref
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class App : Hilt_App() {

    private lateinit var mFirebaseAnalytics: FirebaseAnalytics

    override fun onCreate() {
        super.onCreate()

        FirebaseApp.initializeApp(this)

        val remoteConfig = Firebase.remoteConfig
        val cacheExpiration: Long = 3600 // 1 hour in seconds

        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                minimumFetchIntervalInSeconds = cacheExpiration
            }
        )
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)



        Kotpref.init(this)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Set before any appContext read, which throws while this is still null.
        contextApp = this

        // Written on every process start, so the stored flag reads false after each launch.
        AppSettings.isReviewed = false

        // A language already saved in Me is kept; only an empty value takes the default from
        // Languages.
        if (Me.appLanguage.isEmpty()) {
            Me.appLanguage = Languages.language
        }
        Me.appPackage = packageName
        // versionName can be null, in which case an empty string is stored.
        Me.appVersion = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        FacebookSdk.sdkInitialize(this)
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    companion object {
        var contextApp: Context? = null
        val appContext: Context
            get() = contextApp!!
    }
}
