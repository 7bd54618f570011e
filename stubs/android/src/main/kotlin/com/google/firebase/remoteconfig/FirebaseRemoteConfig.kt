// Stands in for Firebase Remote Config (com.google.firebase:firebase-config): no server here, so a
// fetch brings the in-app defaults (the defaults XML) as the server's template and activates them.
package com.google.firebase.remoteconfig

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import org.xmlpull.v1.XmlPullParser

val Firebase.remoteConfig: FirebaseRemoteConfig get() = FirebaseRemoteConfig.getInstance()

class FirebaseRemoteConfig private constructor() {
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var defaults = mapOf<String, String>()
    private var fetched = mapOf<String, String>()
    private var active = mapOf<String, String>()
    private var lastFetchMillis = 0L

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Reads `<defaultsMap><entry><key>…</key><value>…</value></entry>…` from an XML resource. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = FirebaseApp.getInstance().applicationContext.resources.getXml(resourceId)
        val map = mutableMapOf<String, String>()
        var key: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "key" -> key = parser.nextText().trim()
                "value" -> key?.let { map[it] = parser.nextText() }
            }
        }
        defaults = map
        return Tasks.forResult(null)
    }

    /** Fetches (the defaults stand for the server's template, at most once per fetch interval) and activates. */
    fun fetchAndActivate(): Task<Boolean> {
        val now = System.currentTimeMillis()
        if (now - lastFetchMillis >= settings.minimumFetchIntervalInSeconds * 1000) {
            fetched = defaults
            lastFetchMillis = now
        }
        return activate()
    }

    fun activate(): Task<Boolean> {
        val changed = fetched != active
        active = fetched
        return Tasks.forResult(changed)
    }

    fun getValue(key: String): FirebaseRemoteConfigValue {
        val value = active[key] ?: defaults[key] ?: ""
        return object : FirebaseRemoteConfigValue { override fun asString() = value }
    }

    /** Real-time updates: the keys where the template differs from the active config are fetched and reported. */
    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        // Compares once, at registration, and reports at most one update; onError is never called,
        // unlike the SDK, whose listener stays open for later server changes.
        val updated = (defaults.keys + active.keys).filter { defaults[it] != active[it] }.toSet()
        val handler = Handler(Looper.getMainLooper())
        val report = Runnable { listener.onUpdate(ConfigUpdate(updated)) }
        if (updated.isNotEmpty()) {
            fetched = defaults
            handler.post(report)
        }
        return ConfigUpdateListenerRegistration { handler.removeCallbacks(report) }
    }

    companion object {
        private val INSTANCE by lazy { FirebaseRemoteConfig() }
        /**
         * No check that Firebase is initialised here; the SDK's getInstance throws when there is
         * no default FirebaseApp.
         */
        @JvmStatic fun getInstance(): FirebaseRemoteConfig = INSTANCE
    }
}

/**
 * Only asString here; the SDK's value also has asBoolean, asLong, asDouble, asByteArray and
 * getSource.
 */
interface FirebaseRemoteConfigValue {
    fun asString(): String
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200L
        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

class ConfigUpdate(val updatedKeys: Set<String>)

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)
    fun onError(error: FirebaseRemoteConfigException)
}

class FirebaseRemoteConfigException(message: String, val code: Code) : FirebaseException(message) {
    enum class Code { UNKNOWN, CONFIG_UPDATE_STREAM_ERROR, CONFIG_UPDATE_MESSAGE_INVALID, CONFIG_UPDATE_NOT_FETCHED, CONFIG_UPDATE_UNAVAILABLE }
}
