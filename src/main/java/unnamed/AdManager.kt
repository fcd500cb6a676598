package unnamed

/**
 * Ad set-up for the reading screens, whose task rewards offer a reward video to double them.
 */
object AdManager {

    /** Makes sure the ad SDK is initialised; later calls do nothing. */
    fun initialize() {
        // Uses the application context from AppInfo, so AppInfo.init must already have run.
        AdSdkInitializer.initialize(AppInfo.getContext())
    }

    /** Runs the task on the main thread, where its requests' dialogs and ads start. */
    fun runTask(task: () -> Unit) = MyMainHandler.runOnMain(task)
}
