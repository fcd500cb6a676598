/*
 * Tracks usage time against an eight-minute limit, keeping the saved total in KeyValueStore and
 * the current session start in memory. The limit check and the remaining time both add stored and
 * live time together. pause writes that sum to storage, and resume then moves the session start to
 * now so paused time is not counted.
 */
package unnamed

object UsageTimer {
    private const val USE_LIMIT: Long = 480 * 1000L // 8分钟
    private const val KEY_TOTAL_USE_TIME = "total_use_time"
    private const val KEY_HAS_START = "has_start"
    private var sessionStartTime: Long = 0 // 当前会话标记
    private const val KEY_INSTALL_TIME = "install_time"

    fun recordInstallTime() {
        val currentTime = System.currentTimeMillis()
        // Only the first call stores a time; later calls leave it unchanged.
        if (getInstallTime() == 0L) {

            KeyValueStore.put(KEY_INSTALL_TIME, currentTime)
        }
    }

    fun getInstallTime(): Long {
        return KeyValueStore.get(KEY_INSTALL_TIME, 0L) as Long
    }

    fun getRemainingTime(): Long {
        // Goes negative past the limit: 500000 ms used gives -20000.
        return USE_LIMIT - getCurrentTotalUseTime()
    }

    fun start() {

        if (sessionStartTime == 0L) {
            sessionStartTime = System.currentTimeMillis()
            KeyValueStore.put(KEY_HAS_START, true)
        }
    }

    // 获取当前会话的使用时长
    private fun getSessionDuration(): Long {
        val currentTime = System.currentTimeMillis()
        return currentTime - sessionStartTime
    }

    // 获取总使用时长
    private fun getTotalUseTime(): Long {
        return KeyValueStore.get(KEY_TOTAL_USE_TIME, 0L) as Long
    }

    // 获取当前总使用时长（总时长 = 持久化存储的时长 + 当前会话时长）
    private fun getCurrentTotalUseTime(): Long {
        return getTotalUseTime() + getSessionDuration()
    }

    // 保存当前总使用时长
    private fun saveTotalUseTime() {
        KeyValueStore.put<Long>(KEY_TOTAL_USE_TIME, getCurrentTotalUseTime())
    }

    // 判断是否达到使用上限
    fun isOverLimit(): Boolean {
        return getCurrentTotalUseTime() >= USE_LIMIT
    }

    // 暂停计时
    fun pause() {
        if (sessionStartTime != 0L) {
            saveTotalUseTime()
            // 注意：不重置 sessionStartTime
        }
    }

    // 恢复计时
    fun resume() {
        // Restarting the session here stops time already saved by pause from being counted twice.
        if (sessionStartTime != 0L) {
            // 重新记录开始时间
            sessionStartTime = System.currentTimeMillis()
        } else {
            // 未开始过但已有累计使用时长时，开始计时
            if (getTotalUseTime() > 0) {
                sessionStartTime = System.currentTimeMillis()
            }
        }
    }
}
