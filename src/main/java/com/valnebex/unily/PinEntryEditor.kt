/*
 * Adapts a PinEntryView to PinEntryInput. Appending and clearing act on the view's inner EditText,
 * while text watchers are registered on the view itself.
 */
package com.valnebex.unily

import android.text.TextWatcher
import android.widget.EditText
import pinview.PinEntryView
import java.lang.reflect.Field

class PinEntryEditor(
    private val pinEntryView: PinEntryView,
    // By default the inner EditText is read from the view's private field.
    readEditText: () -> EditText = { editTextField.get(pinEntryView) as EditText }
) : PinEntryInput {

    // Read once at construction, so every append and clear for this editor's lifetime targets the
    // same EditText.
    private val editText = readEditText()

    override fun append(text: CharSequence) {
        editText.append(text)
    }

    override fun clear() {
        EditableUtils.clear(editText.text)
    }

    override fun addTextWatcher(watcher: TextWatcher) {
        pinEntryView.addTextWatcher(watcher)
    }

    override fun removeTextWatcher(watcher: TextWatcher) {
        pinEntryView.removeTextWatcher(watcher)
    }

    companion object {
        /**
         * Looked up once for the class; getDeclaredField throws NoSuchFieldException if absent,
         * and isAccessible lets the default reader pass private access.
         */
        val editTextField: Field = PinEntryView::class.java
            .getDeclaredField("y").apply { isAccessible = true }
    }
}
