// Stand-in for Firebase messaging: a push arrives as the service's start intent, whose extras are
// the message; RemoteMessage reads its fields, and its data is the message's other string pairs.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle

abstract class FirebaseMessagingService : Service() {
    abstract fun onMessageReceived(remoteMessage: RemoteMessage)

    override fun onBind(intent: Intent?) = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        onMessageReceived(RemoteMessage(intent?.extras ?: Bundle()))
        stopSelf(startId)
        return START_NOT_STICKY
    }
}

class RemoteMessage(private val extras: Bundle) {
    val messageId get() = extras.getString("message_id")
    val messageType get() = extras.getString("message_type")
    val collapseKey get() = extras.getString("collapse_key")
    val from get() = extras.getString("from")
    val to get() = extras.getString("to")
    val notification get() = extras.getString("notification")
    val priority get() = extras.getInt("priority")
    val sentTime get() = extras.getLong("sent_time")
    val ttl get() = extras.getInt("ttl")
    val data: Map<String, String>
        get() = extras.keySet().filter { it !in FIELDS }
            .mapNotNull { key -> extras.getString(key)?.let { key to it } }.toMap()

    private companion object {
        val FIELDS = setOf("message_id", "message_type", "collapse_key", "from", "to", "notification",
            "priority", "sent_time", "ttl")
    }
}
