/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed token is stored in Me.pushToken. An
 * incoming message that carries a notification payload is logged and turned into a local
 * notification that opens MainActivity. Messages pass from onMessageReceived through
 * showNotification into openNotification, which builds and posts the notification.
 */
package com.ralbevel.it.app.Firebase

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.ralbevel.it.MainActivity
import com.ralbevel.it.R
import com.ralbevel.it.app.Me
import com.ralbevel.it.tools.LOG
import com.google.firebase.messaging.RemoteMessage

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    val TAG : String = "FirebaseMessagingService"
    /**
     * Notification id passed to notify. Nothing here changes it, so each new notification replaces
     * the one still shown.
     */
    var notificationIds = 1


    override fun onNewToken(token : String) {
        Log.d(TAG, "Refreshed token FIREBASE: $token");
      Me.pushToken = token
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.e(TAG,"Firebase: "+remoteMessage.from)

        // Messages without a notification payload, such as data-only ones, produce no
        // notification.
        if (remoteMessage.notification != null){

            showNotification(
                remoteMessage.notification?.title,
                remoteMessage.notification?.body,
                remoteMessage.messageType,
                remoteMessage.notification?.channelId,
            )


        }
    }


    private fun showNotification(title: String?, body: String?, type:String?, channel:String?) {

        LOG.showLog("NEW MESSAGE "+title+"; "+body+"; TYPE=$type")
        // A null title or body becomes empty text, and the type is only logged.
        openNotification(title ?: "", body ?: "", 1, channel)

    }

    fun openNotification(title:String, description:String, typeFragment:Int, channel:String?){
        val intent = Intent(this,MainActivity::class.java)
        // Tapping the notification reuses an existing MainActivity by clearing the activities
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        // The channel comes from the push_channel_def resource, so the channel argument is not
        // used.
        val ch = getString(R.string.push_channel_def)
        LOG.showLog("CHANNEL = $ch")

        //sound
        val uri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)

        val mBuilder = NotificationCompat.Builder(this, ch)
            .setSmallIcon(R.drawable.push_logo)
            .setContentTitle(title)
            .setChannelId(ch)
            .setContentText(description)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setSound(uri)
            .setContentIntent(pendingIntent)
             val notification: Notification = mBuilder.build()

        val flags = notification.flags

        NotificationManagerCompat.from(this).notify(notificationIds, mBuilder.build())
    }



}
