/*
 * The operations a PIN field offers: typing, clearing and watching its text changes.
 */
package com.valnebex.unily

import android.text.TextWatcher

interface PinEntryInput {
    fun append(text: CharSequence)
    fun clear()
    fun addTextWatcher(watcher: TextWatcher)
    fun removeTextWatcher(watcher: TextWatcher)
}
