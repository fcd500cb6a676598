package unnamed

internal abstract class DelayedTask(
    @JvmField var delayMillis: Long,
    @JvmField var dispatcher: Scheduler
) : Runnable {
    /**
     * With no arguments there is zero delay, and DefaultScheduler is used.
     */
    constructor() : this(0L, DefaultScheduler)
}
