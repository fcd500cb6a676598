/*
 * Counts the minutes of novel reading per day in the key-value store. refresh() zeroes the count
 * on a new day or on demand, and addMinute() increments it and fires the reward callback at
 * fifteen.
 */
package unnamed

object WatchNovelTimer {

    val todayDuration: Int
        get() = KeyValueStore.get(AppConstants.TODAY_WATCH_NOVEL_DURATION, 0) as Int

    fun refresh(isTodayFirst: Boolean = false) {
        val lastInitTime = KeyValueStore.get(
            AppConstants.LAST_INIT_WATCH_NOVEL_DATA_TIME,
            System.currentTimeMillis()
        ) as Long
        // A missing last-init time defaults to now, so a first run counts as today and keeps any
        // stored duration.
        if (!TimeUtil.isToday(lastInitTime) || isTodayFirst) {
            //如果上次请求数据的时间不是今天
            KeyValueStore.put(AppConstants.TODAY_WATCH_NOVEL_DURATION, 0)
        }
        KeyValueStore.put(AppConstants.LAST_INIT_WATCH_NOVEL_DATA_TIME, System.currentTimeMillis())
    }
    fun addMinute(onReceiveReward:()->Unit){
        // Example: a stored 14 gives 15, so the callback runs and the count resets to 0 instead of
        // storing 15.
        val duration = todayDuration + 1
        AppLogger.error("已观看小说时长：${duration}min")
        if (duration < 15){
            //每15分钟一次奖励
            KeyValueStore.put(AppConstants.TODAY_WATCH_NOVEL_DURATION, duration)
        }else{
            //刷新状态，重计时间
            onReceiveReward()

            refresh(true)
        }
    }
}
