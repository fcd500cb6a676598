package unnamed

/**
 * Video watching state: the float packages' cool-downs (counted down by seconds of video played),
 * the red-packet ring's laps and package state, today's video counts for the medals, and the
 * minutes watched toward the new-user welfare.
 */
object VideoPackageStore {
    // The float packages' cool-down keys are the ones the wallet writes when it starts one.
    private const val KEY_COOL_DOWN_A = "float_package_cool_down_time_a"
    /**
     * Cool-downs are read with a Long cast, so whoever writes these keys must store Longs.
     */
    private const val KEY_COOL_DOWN_B = "float_package_cool_down_time_b"
    private const val KEY_COOL_DOWN_C = "float_package_cool_down_time_c"
    // Package C starts cooling down, as the wallet's own fallback for it says.
    private const val DEFAULT_COOL_DOWN_C = 600L

    private const val KEY_LAP_COUNT = "video_package_lap_count"
    private const val KEY_PACKAGE_STATE = "video_package_state"
    private const val KEY_STATS_DATE = "video_stats_date"
    private const val KEY_COMPLETE_COUNT = "video_complete_count"
    private const val KEY_PLAY_MINUTES = "video_play_minutes"

    /**
     * Memory only: a restart drops the watched minutes and any pending refresh.
     */
    private var watchedMinutes = 0
    private var needRefresh = false

    /** Clears the watched-video state of this run. */
    fun reset() {
        // Only the in-memory minutes; stored cool-downs, counts and laps stay.
        watchedMinutes = 0
    }

    fun getCoolDownTimeA(): Long = KeyValueStore.get(KEY_COOL_DOWN_A, 0L) as Long

    fun getCoolDownTimeB(): Long = KeyValueStore.get(KEY_COOL_DOWN_B, 0L) as Long

    /**
     * Unset A and B read as 0 but an unset C as 600, so with nothing stored remainingSeconds is 0.
     */
    fun getCoolDownTimeC(): Long = KeyValueStore.get(KEY_COOL_DOWN_C, DEFAULT_COOL_DOWN_C) as Long

    /**
     * Seconds of video left before a float package can be claimed; 0 when one can be claimed now.
     */
    fun remainingSeconds(): Long {
        // The smallest counts: once any package reaches 0, one can be claimed; a negative stored
        // value reads as 0.
        return minOf(getCoolDownTimeA(), getCoolDownTimeB(), getCoolDownTimeC()).coerceAtLeast(0L)
    }

    /** One second of video played: each cooling float package comes one second nearer. */
    fun addPlaySecond() {
        countDown(KEY_COOL_DOWN_A, getCoolDownTimeA())
        countDown(KEY_COOL_DOWN_B, getCoolDownTimeB())
        countDown(KEY_COOL_DOWN_C, getCoolDownTimeC())
    }

    private fun countDown(key: String, value: Long) {
        // Stops at 0 and writes nothing there; an unset C is written as 599 on its first second.
        if (value > 0) {
            KeyValueStore.put(key, value - 1)
        }
    }

    /** One more minute of video played today. */
    fun addPlayMinute() {
        // Runs before the read, so the first minute of a new day stores 1, not yesterday's count
        // plus one.
        rollOverDay()
        KeyValueStore.put(KEY_PLAY_MINUTES, (KeyValueStore.get(KEY_PLAY_MINUTES, 0) as Int) + 1)
    }

    /** One more video watched to its end today. */
    fun addCompleteCount() {
        rollOverDay()
        KeyValueStore.put(KEY_COMPLETE_COUNT, (KeyValueStore.get(KEY_COMPLETE_COUNT, 0) as Int) + 1)
    }

    /** Today's videos watched to the end (the first medals of the day). */
    fun getEarlyProgress(): Int {
        rollOverDay()
        return KeyValueStore.get(KEY_COMPLETE_COUNT, 0) as Int
    }

    /** Today's minutes of video (the later medals of the day). */
    fun getLateProgress(): Int {
        rollOverDay()
        return KeyValueStore.get(KEY_PLAY_MINUTES, 0) as Int
    }

    private fun rollOverDay() {
        val today = TimeUtil.getCurrentDate()
        // No stored date counts as a new day, so the first call ever also zeroes both counts.
        if (KeyValueStore.get(KEY_STATS_DATE) != today) {
            KeyValueStore.put(KEY_STATS_DATE, today)
            KeyValueStore.put(KEY_COMPLETE_COUNT, 0)
            KeyValueStore.put(KEY_PLAY_MINUTES, 0)
        }
    }

    fun addWatchedMinute() {
        watchedMinutes++
    }

    fun getWatchedMinutes(): Int = watchedMinutes

    /** A welfare item was received: the next one counts its minutes from zero. */
    fun onWelfareReceived() {
        watchedMinutes = 0
    }

    /** Laps of the red-packet ring completed so far. */
    fun getLapCount(): Int {
        refreshIfNeeded()
        return KeyValueStore.get(KEY_LAP_COUNT, 0) as Int
    }

    /** Counts one more lap and returns the new count. */
    fun nextLapCount(): Int {
        // getLapCount applies a pending refresh first, so after a user change the first lap
        // returns 1.
        val count = getLapCount() + 1
        KeyValueStore.put(KEY_LAP_COUNT, count)
        return count
    }

    /** 1: the ring's package is complete and not opened yet; 0: laps are running. */
    fun setPackageState(state: Int) {
        // The refresh runs before the write, so it cannot wipe the state just set.
        refreshIfNeeded()
        KeyValueStore.put(KEY_PACKAGE_STATE, state)
    }

    fun hasPendingPackage(): Boolean {
        refreshIfNeeded()
        // Only a stored 1 counts as pending; any other value means none.
        return KeyValueStore.get(KEY_PACKAGE_STATE, 0) == 1
    }

    /** Marks the ring's laps and package to start over (another user logged in). */
    fun setNeedRefresh(refresh: Boolean) {
        needRefresh = refresh
    }

    private fun refreshIfNeeded() {
        if (needRefresh) {
            // Cleared first; the reset writes happen once per setNeedRefresh(true).
            needRefresh = false
            KeyValueStore.put(KEY_LAP_COUNT, 0)
            KeyValueStore.put(KEY_PACKAGE_STATE, 0)
        }
    }
}
