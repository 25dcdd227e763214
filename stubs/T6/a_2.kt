// Stand-in for Timber: e(tag) gives a tree whose d(throwable, message) logs to android.util.Log.
package T6

import android.util.Log

object a_2 {
    fun e(tag: String) = Tree(tag)

    class Tree(private val tag: String) {
        fun d(throwable: Throwable?, message: String) {
            Log.d(tag, message, throwable)
        }
    }
}
