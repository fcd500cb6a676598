/*
 * Holds app config values in process-wide mutable fields that start at the defaults set here and
 * are replaced only through the setters. Of these values, only the interstitial interval is read
 * back, through its getter.
 */
package unnamed

import com.jallenia.base.data.bean.AppConfigBean

/**
 * Values the app config publishes at start (SplashActivity's config observer); until then the
 * AppConfigBean defaults.
 */
object IdiomRewardConfig {
    private var extraRewardParams: List<AppConfigBean.IdiomExtraRewardParams> = emptyList()
    private var dailyLimit = 20
    /**
     * In seconds, so the default of 600 gives ten minutes between interstitials until the config
     * sets another value.
     */
    private var insertDelaySeconds = 600
    private var fallbackSeconds = 60
    private var infoDelaySeconds = 6000
    private var newGiftMoney = ""

    fun setExtraRewardParams(params: List<AppConfigBean.IdiomExtraRewardParams>) {
        extraRewardParams = params
    }

    fun setDailyLimit(limit: Int) {
        dailyLimit = limit
    }

    fun setNextInsertDelaySeconds(seconds: Int) {
        insertDelaySeconds = seconds
    }

    /** Interval between interstitials, in seconds (AdGate). */
    fun getNextInsertDelaySeconds(): Int = insertDelaySeconds

    fun setFallbackSeconds(seconds: Int) {
        fallbackSeconds = seconds
    }

    fun setNextInfoDelaySeconds(seconds: Int) {
        infoDelaySeconds = seconds
    }

    fun setNewGiftMoney(money: String) {
        newGiftMoney = money
    }
}
