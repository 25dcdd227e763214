// Stand-in for the Intune MAM managed AlertDialog.Builder.
package com.microsoft.intune.mam.client.app

import android.app.AlertDialog
import android.content.Context

class G_2(context: Context, theme: Int) : AlertDialog.Builder(context, theme)
