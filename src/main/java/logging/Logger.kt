/*
 * log writes at error level through Log.e; info and debug use Log.i and Log.d.
 */
package logging

import android.util.Log

object Logger {
    fun log(tag: String, message: String) {
        Log.e(tag, message)
    }

    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
