/*
 * Runs a wrapped Runnable as a dispatched task and tells its scheduler to release afterwards.
 */
package unnamed

/**
 * 在调度器中运行的任务，运行结束后通知调度器。
 */
internal class DelayedRunnable(
    @JvmField val runnable: Runnable,
    createdAt: Long,
    dispatcher: Scheduler,
) : DispatchedTask(createdAt, dispatcher) {
    override fun run() {
        try {
            runnable.run()
        } finally {
            // Sits in finally so release happens even when the runnable throws.
            dispatcher.release()
        }
    }

    override fun toString(): String = "Task[${runnable.classSimpleName}@${runnable.hexAddress}, $createdAt, $dispatcher]"
}
