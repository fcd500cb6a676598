/*
 * Routes info, error and debug messages, with or without a tag, to two private sinks whose bodies
 * are empty, so no call writes anything. logThrowable turns a throwable's stack trace into one
 * error message.
 */
package unnamed

import android.util.Log

object AppLogger {
    fun info(content: String) {
        print(Log.INFO, content)
    }

    fun infoWithTag(tag: String, content: String) {
        printWithTag(Log.INFO, tag, content)
    }

    fun error(content: String) {
        print(Log.ERROR, content)
    }

    fun errorWithTag(tag: String, content: String) {
        printWithTag(Log.ERROR, tag, content)
    }

    fun debug(content: String) {
        print(Log.DEBUG, content)
    }

    fun debugWithTag(tag: String, content: String) {
        printWithTag(Log.DEBUG, tag, content)
    }

    // Output is disabled; messages are discarded.
    private fun print(priority: Int, content: String) {}

    // Output is disabled; messages are discarded.
    private fun printWithTag(priority: Int, tag: String, content: String) {}

    fun logThrowable(tr: Throwable) {
        error(Log.getStackTraceString(tr))
    }
}
