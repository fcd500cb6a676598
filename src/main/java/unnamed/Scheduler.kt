/*
 * Contract for a task dispatcher that is told when tasks finish.
 */
package unnamed

internal interface Scheduler {
    /** 通知调度器关联任务已完成。 */
    fun release()

    fun pendingCount(): Int
}
