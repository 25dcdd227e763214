/*
 * Creates the AlertDialog.Builder for a context and theme; class and method are open so subclasses
 * can supply another builder.
 */
package com.valnebex.unily

import android.app.AlertDialog
import android.content.Context
import com.microsoft.intune.mam.client.app.G_2

open class DialogBuilderFactory {
    open fun createDialogBuilder(context: Context, theme: Int): AlertDialog.Builder {
        return G_2(context, theme)
    }
}
