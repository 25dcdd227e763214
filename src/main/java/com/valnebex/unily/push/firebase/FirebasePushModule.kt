/*
 * Holds one process-wide PushHandler built on the application context. setup must run before
 * getInstance, whose lateinit instance throws until then, and each setup call replaces the held
 * module.
 */
package com.valnebex.unily.push.firebase

import android.content.Context

class FirebasePushModule private constructor(private val pushHandler: PushHandler) {
    fun pushHandler() = pushHandler

    companion object {
        private lateinit var instance: FirebasePushModule

        fun setup(context: Context) {
            instance = FirebasePushModule(PushHandler(context.applicationContext))
        }

        fun getInstance() = instance
    }
}
