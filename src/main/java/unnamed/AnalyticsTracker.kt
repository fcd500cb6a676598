package unnamed

import android.content.Context

/**
 * A plain local event log: each event goes to AppLogger, nothing is sent anywhere.
 */
object AnalyticsTracker {
    private const val TAG = "AnalyticsTracker"

    fun trackEvent(context: Context, event: String) {
        // Only the context's simple class name is logged. For example, a SettingActivity context
        // with event "open" logs "SettingActivity: open".
        AppLogger.infoWithTag(TAG, "${context.javaClass.simpleName}: $event")
    }

    fun trackEventWithParam(context: Context, event: String, param: String?) {
        // A null param is logged as "null".
        AppLogger.infoWithTag(TAG, "${context.javaClass.simpleName}: $event=$param")
    }
}
