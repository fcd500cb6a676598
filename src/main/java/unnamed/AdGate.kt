package unnamed

/**
 * The interstitial gate the screens share: after a reset the first ad goes out at once (the
 * screen marks it when it shows or closes); after that an ad is due only once the interval set by
 * the app config (IdiomRewardConfig's insert delay) has passed since the last one shown.
 */
object AdGate {
    /**
     * 0 means nothing has been shown since reset. hasShown relies on this.
     */
    private var lastShownTime = 0L

    fun reset() {
        lastShownTime = 0L
    }

    fun hasShown(): Boolean = lastShownTime != 0L

    /**
     * With lastShownTime at 0, the whole clock value counts, so the interval has passed.
     */
    fun isIntervalPassed(): Boolean =
        System.currentTimeMillis() - lastShownTime >= IdiomRewardConfig.getNextInsertDelaySeconds() * 1000L

    fun markShown() {
        lastShownTime = System.currentTimeMillis()
    }
}
