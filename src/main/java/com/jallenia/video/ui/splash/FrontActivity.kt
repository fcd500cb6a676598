package com.jallenia.video.ui.splash

import android.view.View
import android.widget.FrameLayout
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.jallenia.video.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.x0
import unnamed.ActivityDialogHelper
import unnamed.ActivityFrontBinding
import unnamed.AdIdConfig
import unnamed.AdRequestFactory
import unnamed.AppInfo
import unnamed.EventTracker
import unnamed.LoadingManager
import unnamed.VipChecker

class FrontActivity : ActivityDialogHelper<SplashViewModel, ActivityFrontBinding>() {

    private var splashContainer: FrameLayout? = null

    override fun getLayoutId2(): Int {
        return R.layout.activity_front
    }

    override fun initStart() {

    }

    override fun initData() {

    }

    private fun showProgressLoading() {
        // 启动协程
        launch {
            // 循环
            while (true) {
                // 将数字设置为界面进度
                mDataBinding.a.progress =
                    (if (mDataBinding.a.progress >= 100) 0 else mDataBinding.a.progress) + 5

                // 等待1秒
                withContext(x0.b()) {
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
        // Read once per resume, so every event from this ad cycle reports the same status, even
        // after setVipState(false) runs in a callback.
        val vipStatusText = VipChecker.vipStatus().toString()
        EventTracker.logEvent(this@FrontActivity, "enter_hot_splash")
        EventTracker.logEventWithValue(this@FrontActivity, "splash_ad_request", vipStatusText)
        // The ad id is chosen by ad channel. The cast is nullable, so a channel with no entry
        // passes null.
        val splashAd = GMSplashAd(this, AdIdConfig.getSplashAdIds()[AppInfo.getAdChannel()] as String?)
        splashAd.setAdSplashListener(object : GMSplashAdListener {
            override fun onAdClicked() {

            }

            override fun onAdShow() {
                EventTracker.logEventWithValue(this@FrontActivity, "hot_splash_show", vipStatusText)
            }

            override fun onAdShowFail(adError: AdError) {
                EventTracker.logEventWithValue(
                    this@FrontActivity,
                    "splash_ad_show_fail",
                    vipStatusText
                )
                VipChecker.setVipState(false)
                finish()
            }

            override fun onAdSkip() {
                VipChecker.setVipState(false)
                finish()
            }

            override fun onAdDismiss() {
                EventTracker.logEventWithValue(this@FrontActivity, "splash_ad_dismiss", vipStatusText)
                VipChecker.setVipState(false)
                finish()
            }
        })
        splashAd.loadAd(
            AdRequestFactory.createRequest(),
            object : GMSplashAdLoadCallback {
                override fun onSplashAdLoadSuccess() {
                    EventTracker.logEventWithValue(
                        this@FrontActivity,
                        "splash_ad_loaded",
                        vipStatusText
                    )
                    // Clear the container first so only the newly loaded ad view is shown in it.
                    mDataBinding.b.removeAllViews()
                    splashAd.showAd(mDataBinding.b)
                }

                override fun onSplashAdLoadFail(adError: AdError) {
                    EventTracker.logEventWithValue(
                        this@FrontActivity,
                        "splash_ad_load_fail",
                        vipStatusText + "-" + adError.code
                    )
                }

                override fun onAdLoadTimeout() {
                    VipChecker.setVipState(false)
                    finish()
                }
            })
    }

    override fun onDestroy() {
        // Passing null drops every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
        LoadingManager.dismiss()
        mDataBinding.b.removeAllViews()
        super.onDestroy()
    }

    /**
     * Left empty, so Back does nothing and the screen closes only through the ad callbacks below.
     */
    override fun onBackPressed() {

    }

}
