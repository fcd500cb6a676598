/*
 * Shows a splash ad over a full-screen layout while a progress bar cycles, then closes itself.
 * onResume builds a GMSplashAd for the current channel, installs a listener and loads the ad. A
 * successful load shows the ad in the binding's ad container. Load failure, load timeout, show
 * failure, skip and dismiss each set App's hot-splash flag to false and call finish(), so the flag
 * clears whenever this screen closes itself. Analytics events tag each stage with that flag's
 * value as text.
 */
package com.jallenia.video.ui.splash

import android.view.View
import android.widget.FrameLayout
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.jallenia.video.R
import com.jallenia.video.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseVmActivity
import unnamed.ActivityFrontSplashBinding
import unnamed.AdIdConfig
import unnamed.AdSlotFactory
import unnamed.AppInfo
import unnamed.AnalyticsTracker
import unnamed.LoadingManager

class FrontActivity : BaseVmActivity<SplashViewModel, ActivityFrontSplashBinding>() {

    private var splashContainer: FrameLayout? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_front_splash
    }

    override fun initStart() {

    }

    override fun initData() {

    }

    /**
     * Adds 5 to the bar once a second and wraps at 100, so values run 5, 10, …, 100, then 5 again:
     * a full sweep takes 20 seconds. The loop has no exit of its own and runs until its coroutine
     * is cancelled.
     */
    private fun showProgressLoading() {
        // 启动协程
        launch {
            // 循环
            while (true) {
                // 将数字设置为界面进度
                mDataBinding.progressBar.progress =
                    (if (mDataBinding.progressBar.progress >= 100) 0 else mDataBinding.progressBar.progress) + 5

                // 等待1秒
                withContext(Dispatchers.IO) {
                    delay(1000L)
                }
            }
        }
    }

    override fun initViews() {
        showProgressLoading()
        splashContainer = findViewById<View>(R.id.splash_container) as FrameLayout
    }

    override fun onResume() {
        super.onResume()
        // Read once per resume, so every event below reports this same string, "true" or "false",
        // even if the flag changes later.
        val vipStatusText = App.isHotSplashShowing().toString()
        AnalyticsTracker.trackEvent(this@FrontActivity, "enter_hot_splash")
        AnalyticsTracker.trackEventWithParam(this@FrontActivity, "splash_ad_request", vipStatusText)
        // The ad id is chosen by ad channel. The lookup is nullable, so a channel with no entry
        // passes null.
        val splashAd = GMSplashAd(this, AdIdConfig.splashAdIds[AppInfo.getChannel()])
        splashAd.setAdSplashListener(object : GMSplashAdListener {
            override fun onAdClicked() {

            }

            override fun onAdShow() {
                AnalyticsTracker.trackEventWithParam(this@FrontActivity, "hot_splash_show", vipStatusText)
            }

            override fun onAdShowFail(adError: AdError) {
                AnalyticsTracker.trackEventWithParam(
                    this@FrontActivity,
                    "splash_ad_show_fail",
                    vipStatusText
                )
                App.setHotSplashShowing(false)
                finish()
            }

            override fun onAdSkip() {
                App.setHotSplashShowing(false)
                finish()
            }

            override fun onAdDismiss() {
                AnalyticsTracker.trackEventWithParam(this@FrontActivity, "splash_ad_dismiss", vipStatusText)
                App.setHotSplashShowing(false)
                finish()
            }
        })
        splashAd.loadAd(
            AdSlotFactory.buildSplashSlot(),
            object : GMSplashAdLoadCallback {
                override fun onSplashAdLoadSuccess() {
                    AnalyticsTracker.trackEventWithParam(
                        this@FrontActivity,
                        "splash_ad_loaded",
                        vipStatusText
                    )
                    // Clears anything left from an earlier load so the container holds only this
                    // ad.
                    mDataBinding.adContainer.removeAllViews()
                    splashAd.showAd(mDataBinding.adContainer)
                }

                override fun onSplashAdLoadFail(adError: AdError) {
                    // The label joins the flag text and the SDK error code with a dash, for
                    // example "false-" followed by the code.
                    AnalyticsTracker.trackEventWithParam(
                        this@FrontActivity,
                        "splash_ad_load_fail",
                        vipStatusText + "-" + adError.code
                    )
                    App.setHotSplashShowing(false)
                    finish()
                }

                override fun onAdLoadTimeout() {
                    App.setHotSplashShowing(false)
                    finish()
                }
            })
    }

    override fun onDestroy() {
        // Drops pending handler work, dismisses LoadingManager and empties the ad container before
        // the base class tears down.
        handler.removeCallbacksAndMessages(null)
        LoadingManager.dismiss()
        mDataBinding.adContainer.removeAllViews()
        super.onDestroy()
    }

    /**
     * Not calling super keeps Back from closing the screen, so it leaves only through the ad
     * callbacks' finish() calls.
     */
    override fun onBackPressed() {

    }

}
