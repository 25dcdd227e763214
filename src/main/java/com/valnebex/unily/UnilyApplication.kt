/*
 * Creates the process-wide FirebasePushModule at startup, so getInstance works in any activity or
 * service.
 */
package com.valnebex.unily

import android.app.Application
import com.valnebex.unily.push.firebase.FirebasePushModule

class UnilyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        FirebasePushModule.setup(this)
    }
}
