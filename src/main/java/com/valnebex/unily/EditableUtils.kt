/*
 * Empties an Editable's text, and does nothing when given null.
 */
package com.valnebex.unily

import android.text.Editable

object EditableUtils {
    fun clear(editable: Editable?) {
        editable?.clear()
    }
}
