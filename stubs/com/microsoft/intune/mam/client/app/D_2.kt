// Stand-in for the Intune MAM managed Activity: the MAM callbacks run from the Activity's own,
// and their base bodies run the Activity's.
package com.microsoft.intune.mam.client.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle

open class D_2 : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) = onMAMCreate(savedInstanceState)

    open fun onMAMCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        onMAMActivityResult(requestCode, resultCode, data)

    open fun onMAMActivityResult(request: Int, result: Int, data: Intent?) =
        super.onActivityResult(request, result, data)

    override fun onPostResume() = onMAMPostResume()

    open fun onMAMPostResume() = super.onPostResume()
}
