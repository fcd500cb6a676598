package unnamed

internal abstract class DelayedTask(
    @JvmField var createdAt: Long,
    @JvmField var dispatcher: Scheduler
) : Runnable {
    /**
     * With no arguments the creation time is zero, and DefaultScheduler is used.
     */
    constructor() : this(0L, DefaultScheduler)
}
