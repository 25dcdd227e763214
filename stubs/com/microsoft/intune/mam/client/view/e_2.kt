// Stand-in for the Intune MAM managed Window.clearFlags.
package com.microsoft.intune.mam.client.view

import android.view.Window

object e_2 {
    fun a(window: Window, flags: Int) = window.clearFlags(flags)
}
