/*
 * Turns one push message into a system notification titled with the app name, posted on the push
 * channel. Tapping it opens StartupActivity with the message's deep link as intent data. The
 * message id chooses both the notification id and the PendingIntent request code, so a repeated id
 * replaces its earlier notification instead of adding one.
 */
package com.valnebex.unily.push.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.valnebex.unily.R
import com.valnebex.unily.StartupActivity

class PushHandler(private val context: Context) {
    fun handlePushMessage(body: String?, deepLink: String?, messageId: String?) {
        val title = context.getString(R.string.app_name)
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // Creating the channel on every message is harmless, because creating a channel whose id
        // already exists adds no second channel.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT))
        // Kotlin's hashCode on a null id gives 0, so every push without an id shares notification
        // id 0 and replaces the one before it.
        val id = messageId.hashCode()
        // A null deepLink leaves the intent with no data, so StartupActivity falls back to
        // home_url. NEW_TASK is needed because the intent starts an activity from a non-activity
        // context.
        val open = Intent(context, StartupActivity::class.java)
            .setData(deepLink?.let { Uri.parse(it) })
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val notification = Notification.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .build()
        manager.notify(id, notification)
    }

    companion object {
        private const val CHANNEL_ID = "push"
    }
}
