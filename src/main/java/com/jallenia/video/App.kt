package com.jallenia.video

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.jallenia.video.receiver.BatteryReceiver
import com.jallenia.video.ui.splash.FrontActivity
import com.jallenia.video.ui.splash.SplashActivity
import com.tencent.mmkv.MMKV
import unnamed.AdConfig
import unnamed.AdSdkInitializer
import unnamed.AppInfo
import unnamed.DefaultServiceHost
import unnamed.KeyValueStore
import unnamed.NovelSdkInitializer
import unnamed.UsageTimer

class App : Application() {

    // Activities between onStart and onStop; 0 means the app is in the background.
    private var startedCount = 0
    private var wentToBackground = false

    override fun onCreate() {
        super.onCreate()
        // AppInfo first: the stores, toasts and AdCacheManager read its context.
        AppInfo.init(this)
        // MMKV must be initialized before any of its instances is opened.
        MMKV.initialize(this)
        UsageTimer.recordInstallTime()
        UsageTimer.start()
        // On the first run SplashActivity starts the SDKs once the agreement is accepted; on later
        // runs they start with the app.
        if (KeyValueStore.get("is_accept_agreement", false) as Boolean) {
            AdSdkInitializer.initialize(this)
            NovelSdkInitializer.initialize(DefaultServiceHost(), this)
        }
        // ACTION_BATTERY_CHANGED is only delivered to receivers registered at runtime, and its
        // current state arrives at once.
        registerReceiver(BatteryReceiver(), IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedCount += 1
                // This acts only on the first start after every activity stopped; a cold start has
                // wentToBackground false and is skipped.
                if (startedCount != 1 || !wentToBackground) return
                // Back in the foreground.
                wentToBackground = false
                UsageTimer.resume()
                when {
                    // The cold splash reloads its own ad when it resumes.
                    activity is SplashActivity -> splashReloadNeeded = true
                    // No hot splash is opened over FrontActivity itself or while one is already
                    // up.
                    activity is FrontActivity || hotSplashShowing -> {}
                    // Without a ready ad config, nothing is shown.
                    AdConfig.isConfigReady() -> {
                        // The flag is set before the start so that another return to the
                        // foreground in between cannot open a second one.
                        hotSplashShowing = true
                        activity.startActivity(Intent(activity, FrontActivity::class.java))
                    }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                startedCount -= 1
                // Zero started activities means the app is in the background, and the next first
                // start resumes the timer.
                if (startedCount == 0) {
                    wentToBackground = true
                    UsageTimer.pause()
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        private var splashReloadNeeded = false
        private var hotSplashShowing = false

        /** True once after the app came back to the foreground on the cold splash. */
        fun isSplashReloadNeeded(): Boolean {
            // This is a read-and-clear, so later calls return false until the flag is set again.
            val needed = splashReloadNeeded
            splashReloadNeeded = false
            return needed
        }

        /** The hot splash is on screen (set when it is started, cleared when it closes). */
        fun isHotSplashShowing(): Boolean = hotSplashShowing

        fun setHotSplashShowing(showing: Boolean) {
            hotSplashShowing = showing
        }
    }
}
