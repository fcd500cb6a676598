/*
 * Counts the minutes of news viewing per day in the key-value store. refresh() zeroes the count on
 * a new day or on demand, and addMinute() increments it and fires the reward callback at ten.
 */
package unnamed

object WatchNewsTimer {

    val todayDuration: Int
        get() = KeyValueStore.get(AppConstants.TODAY_WATCH_NEWS_DURATION, 0) as Int

    fun refresh(isTodayFirst: Boolean = false) {
        val lastInitTime = KeyValueStore.get(
            AppConstants.LAST_INIT_WATCH_NEWS_DATA_TIME,
            System.currentTimeMillis()
        ) as Long
        // A missing last-init time defaults to now, so a first run counts as today and keeps any
        // stored duration.
        if (!TimeUtil.isToday(lastInitTime) || isTodayFirst) {
            //如果上次请求数据的时间不是今天
            KeyValueStore.put(AppConstants.TODAY_WATCH_NEWS_DURATION, 0)
        }
        KeyValueStore.put(AppConstants.LAST_INIT_WATCH_NEWS_DATA_TIME, System.currentTimeMillis())
    }
    fun addMinute(onReceiveReward:()->Unit){
        // Example: a stored 9 gives 10, so the callback runs and the count resets to 0 instead of
        // storing 10.
        val duration = todayDuration + 1
        AppLogger.error("已观看新闻时长：${duration}min")
        if (duration < 10){
            //每10分钟一次奖励
            KeyValueStore.put(AppConstants.TODAY_WATCH_NEWS_DURATION, duration)
        }else{
            //刷新状态，重计时间
            onReceiveReward()
            refresh(true)
        }
    }
}
