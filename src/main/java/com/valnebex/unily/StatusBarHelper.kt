/*
 * Switches an activity's status bar to a light style with a white background; when lightStatusBar
 * is false, nothing in the window or view is changed.
 */
package com.valnebex.unily

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import com.microsoft.intune.mam.client.view.e_2
import logging.AppLog

class StatusBarHelper(private val activity: Activity) {
    fun applyStatusBarStyle(view: View, lightStatusBar: Boolean) {
        AppLog.debug("$lightStatusBar")
        val window = activity.window
        if (lightStatusBar) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            e_2.a(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The flag is OR-ed into the current visibility bits so other system UI flags already
            // set on the view are kept.
            view.systemUiVisibility = view.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }
    }
}
