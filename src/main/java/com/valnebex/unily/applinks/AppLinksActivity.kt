/*
 * Takes an incoming app link and forwards its data URI, which may be null, to StartupActivity in a
 * new task with activities above it cleared. It then finishes so it leaves no entry on the back
 * stack.
 */
package com.valnebex.unily.applinks

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.d_2
import com.valnebex.unily.R
import com.valnebex.unily.StartupActivity

class AppLinksActivity : d_2() {
    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        setContentView(R.layout.activity_app_links)
        val url = intent?.data
        startActivity(Intent(this, StartupActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            data = url
        })
        finish()
    }
}
