// Stand-in for the PIN view library's view: its EditText sits in a private field named y.
package pinview

import android.content.Context
import android.text.TextWatcher
import android.widget.EditText
import android.widget.FrameLayout

class PinEntryView(context: Context) : FrameLayout(context) {
    private val y = EditText(context).also { addView(it) }

    fun addTextWatcher(watcher: TextWatcher) = y.addTextChangedListener(watcher)

    fun removeTextWatcher(watcher: TextWatcher) = y.removeTextChangedListener(watcher)
}
