/*
 * Receives Firebase push messages and logs each RemoteMessage field at debug level. It then passes
 * the "msg" and "url" data entries and the message id to the push handler of the
 * FirebasePushModule instance.
 */
package com.valnebex.unily.push.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.AppLog

class UnilyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLog.tag(TAG).debug("messageId:" + remoteMessage.messageId)
        AppLog.tag(TAG).debug("messageType:" + remoteMessage.messageType)
        AppLog.tag(TAG).debug("collapseKey:" + remoteMessage.collapseKey)
        AppLog.tag(TAG).debug("from:" + remoteMessage.from)
        AppLog.tag(TAG).debug("to:" + remoteMessage.to)
        AppLog.tag(TAG).debug("data:" + remoteMessage.data)
        AppLog.tag(TAG).debug("notification:" + remoteMessage.notification)
        AppLog.tag(TAG).debug("priority" + remoteMessage.priority)
        AppLog.tag(TAG).debug("sentTime:" + remoteMessage.sentTime)
        AppLog.tag(TAG).debug("ttl:" + remoteMessage.ttl)

        // Either value is null when the data payload lacks that key, and null is passed on
        // unchanged.
        val body = remoteMessage.data["msg"]
        val deepLink = remoteMessage.data["url"]
        FirebasePushModule.getInstance().pushHandler().handlePushMessage(body, deepLink, messageId = remoteMessage.messageId)
    }

    companion object {
        /**
         * simpleName drops the package, so log lines are tagged with just the class name.
         */
        private val TAG: String = UnilyFirebaseMessagingService::class.java.simpleName
    }
}
