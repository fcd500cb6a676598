package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Ad set-up for the reading screens, whose task rewards offer a reward video to double them.
 */
object AdManager {

    /** Makes sure the ad SDK is initialised; later calls do nothing. */
    fun initialize() {
        AdSdkInitializer.initialize(AppInfo.getContext())
    }

    /** Runs the task on the main thread, where its requests' dialogs and ads start. */
    fun runTask(task: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task()
        } else {
            Handler(Looper.getMainLooper()).post(task)
        }
    }
}
