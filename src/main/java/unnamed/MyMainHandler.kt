/*
 * Runs a block on the main thread. If the caller is already on it, the block runs at once;
 * otherwise it is posted to the main looper's queue.
 */
package unnamed

import android.os.Handler
import android.os.Looper

object MyMainHandler {
    private val handler = Handler(Looper.getMainLooper())

    fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            handler.post(block)
        }
    }
}
