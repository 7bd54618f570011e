/*
 * Wires Firebase push messaging and dynamic links into MainActivity. initPermissionLauncher must
 * run first, while the activity is being created, because askNotificationPermission uses the
 * lateinit launcher it sets. initPush logs the launching intent's extras, resolves any dynamic
 * link and passes its id query value to a callback, logs the messaging token, creates the default
 * notification channel and clears posted notifications. The companion subscribes or unsubscribes
 * this user's push topic. createDeppLink builds a short dynamic link that carries an id.
 */
package com.ralbevel.it.app

import android.Manifest
import android.content.Context
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.ralbevel.it.MainActivity
import com.ralbevel.it.R
import com.ralbevel.it.tools.LOG
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

import javax.inject.Inject

class FirebaseInit @Inject constructor() {
    lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    companion object {
        // The topic name is the push_topic string followed by Me.id, and unsubscribeTopic builds
        // the same name, so both depend on Me.id holding the same value.
        fun subscribeTopic() {
            FirebaseMessaging.getInstance()
                .subscribeToTopic(App.appContext.getString(R.string.push_topic) + Me.id)
        }

        fun unsubscribeTopic() {
            FirebaseMessaging.getInstance()
                .unsubscribeFromTopic(App.appContext.getString(R.string.push_topic) + Me.id)
        }
    }

    /**
     * The grant result is ignored; the launcher only lets askNotificationPermission show the
     * system prompt.
     */
    fun initPermissionLauncher(ctx: MainActivity){
        requestPermissionLauncher = ctx.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { _ ->

        }
    }

    /**
     * On API 33 and above this asks only when the permission is missing and no rationale is due.
     * Older versions need no runtime permission for notifications.
     */
    fun askNotificationPermission(ctx: MainActivity) {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                // FCM SDK (and your app) can post notifications.
            } else if (ctx.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // The rationale case is left without any UI; no request is made here.
            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    fun initPush(ctx: MainActivity,callBack: (idIN: Int) -> Unit) {


        val intent = ctx.intent


        // Extras are only logged key by key. Any exception while reading them is caught, so the
        // rest of the setup still runs.
        try {
            if (intent.extras != null) {
                for (key in intent.extras!!.keySet()) {
                    val value: Any? = intent.extras!!.get(key)
                    LOG.showLog("Push parameters", "Key: $key Value: $value")
                    if (key == "type") {
                        if (value != "NewMessage") {
                        }
                    }

                }
            }
        } catch (e: Exception) {
        }



        try {
            var nameNavigationDeep = ""
            var id: String? = null


        // Resolution is asynchronous and its listeners are bound to ctx, so Firebase removes them
        // when the activity stops. The surrounding try only covers exceptions thrown while the
        // request is being started.
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(ctx) { pendingDynamicLinkData ->
                var deepLink: Uri? = null
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.link
                    LOG.showLog("DEPP1 = $deepLink")
                    val link = Uri.parse(deepLink.toString())
                    val paramNames = link.queryParameterNames
                    for (queryKey in paramNames) {
                        LOG.showLog("QUERY=$queryKey; value=${link.getQueryParameter(queryKey)}")
                        if (queryKey == "id") nameNavigationDeep = "id"
                        if (queryKey == "id") id = link.getQueryParameter(queryKey) ?: ""

                    }
                }
                // The callback runs only when an id parameter was found; for example, ?id=42 gives
                // callBack(42). toInt requires the value to be a decimal integer.
                id?.let { callBack(it.toInt()) }
            }
            .addOnFailureListener(ctx) { e -> LOG.showLog("getDynamicLink:onFailure $e") }
        } catch (e: Exception) {
            LOG.showLog("DEPP1 ERROR")
        }


        // The token is only logged here and is not stored or sent.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                LOG.showLog("Fetching FCM registration token failed ${task.exception}")
                return@addOnCompleteListener
            }
            // Get new FCM registration token
            val token = task.result
            LOG.showLog("token FIREBASE=$token")
        }
        val notificationManager = ctx.getSystemService(NotificationManager::class.java) as NotificationManager
        // Notification channels exist only from API 26. Creating one whose id already exists
        // updates it, so repeating this on every launch is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannelInfo(ctx, notificationManager)
        }
        val nmc: NotificationManagerCompat = NotificationManagerCompat.from(ctx)
        // Clears every notification this app has posted, so opening the activity dismisses pushes
        // already shown.
        nmc.cancelAll()
    }

    /**
     * push_channel_def serves as both the channel id and its visible name. High importance lets
     * pushes appear as heads-up notifications, and private visibility hides their content on a
     * secure lock screen.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannelInfo(
        ctx: Context,
        notificationManager: NotificationManager
    ) {
        val attributes: AudioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_ALARM)
            .build()
        val channel = NotificationChannel(
            ctx.getString(R.string.push_channel_def),
            ctx.getString(R.string.push_channel_def),
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        channel.description = "Default"
        channel.enableLights(true)
        channel.enableVibration(true)
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Builds a long link holding the id and asks Firebase to shorten it with Android and iOS
     * parameters. Only on success is the short Uri passed to goLink.
     */
    fun createDeppLink(ctx: MainActivity, id: Int, goLink: (link: Uri?) -> Unit) {

        val invitationLink = "https://links.example?id=${id}"
        LOG.showLog("invitationLink=$invitationLink")

        val task = Firebase.dynamicLinks.shortLinkAsync {
            link = Uri.parse(invitationLink)
            domainUriPrefix = "https://links.example"
            // Open links with this app on Android
            androidParameters(ctx.packageName) {
                // A minimum version code of 1 lets any installed build open the link.
                minimumVersion = 1
            }
            iosParameters(ctx.getString(R.string.ios_package)) {
                appStoreId = ctx.getString(R.string.ios_id)
                minimumVersion = ctx.getString(R.string.ios_version)
            }
        }
        task.addOnSuccessListener { result ->

            val shortLink = result.shortLink
            LOG.showLog("СОЗДАННАЯ ССЫЛКА = $shortLink")
            goLink(shortLink)
        }
    }

}
