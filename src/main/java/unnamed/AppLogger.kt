package unnamed

import android.util.Log

/**
 * Every public method routes to print or printWithTag with an android.util.Log priority.
 */
object AppLogger {
    private const val TAG = "AppLogger"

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

    private fun print(priority: Int, content: String) { Log.println(priority, TAG, content) }

    private fun printWithTag(priority: Int, tag: String, content: String) { Log.println(priority, tag, content) }

    fun logThrowable(tr: Throwable) {
        error(Log.getStackTraceString(tr))
    }
}
