/*
 * Writes debug messages to the Android log, using the tag AppLog when no tag is given.
 */
package logging

import android.util.Log

object AppLog {
    fun debug(message: String) = tag("AppLog").debug(message)

    fun tag(tag: String) = Tagged(tag)

    class Tagged(private val tag: String) {
        fun debug(message: String) {
            Log.d(tag, message)
        }
    }
}
