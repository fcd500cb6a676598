/*
 * Holds the string keys under which the daily news and novel viewing durations, and the time each
 * was last reset, are stored.
 */
package unnamed

object AppConstants {
    /*****************  本地存储key begin *********************/
    const val TODAY_WATCH_NEWS_DURATION = "today_watch_news_duration"
    const val LAST_INIT_WATCH_NEWS_DATA_TIME = "last_init_watch_news_data_time"
    const val TODAY_WATCH_NOVEL_DURATION = "today_watch_novel_duration"
    const val LAST_INIT_WATCH_NOVEL_DATA_TIME = "last_init_watch_novel_data_time"
    /*****************  本地存储key end ***********************/
}
