/*
 * Runs the launch screen: while a looping progress bar plays, it requests app config, waits for
 * the user agreement and a network connection, then tries to load and show one splash ad before
 * opening the main screen. Control flows from checkPrivacyAndLoad to waitForNetworkThenLoad, then
 * showSplashAdFlow, then loadSplashAdWithCode. The ad's load and listener callbacks call
 * loadSplashAdWithCode again until retryCount reaches maxRetryCount; at that point
 * requestPermissionOrJump logs in if needed and opens MainActivity. The callbacks share retryCount
 * and adLoadResult as state, and every created ad is kept in adList so onDestroy can release it.
 */
package com.jallenia.video.ui.splash

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.jallenia.base.data.bean.AppConfigBean
import com.jallenia.video.App
import com.jallenia.video.R
import com.jallenia.video.ui.main.MainActivity
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseVmActivity
import unnamed.ActivitySplashBinding
import unnamed.AdSdkInitializer
import unnamed.AdIdConfig
import unnamed.AdSlotFactory
import unnamed.AnalyticsTracker
import unnamed.AppInfo
import unnamed.AppLogger
import unnamed.AdConfig
import unnamed.IdiomRewardConfig
import unnamed.KeyValueStore
import unnamed.LoadingManager
import unnamed.AdCacheManager
import unnamed.NetworkUtils
import unnamed.PermissionChecker
import unnamed.DialogUtils
import unnamed.DefaultServiceHost
import unnamed.NovelSdkInitializer
import unnamed.ToastUtils
import unnamed.UserInfoStore

/**
 * Splash screen whose ad attempts are counted in retryCount; the same counter both limits retries
 * and signals when to leave for MainActivity.
 */
class SplashActivity : BaseVmActivity<SplashViewModel, ActivitySplashBinding>() {
    //最大重试次数
    private var maxRetryCount = 1

    //广告重试次数
    private var retryCount: Int = 0
        get() = field
        set(value) {
            field = value
        }

    //广告加载结果
    private var adLoadResult: Long = 0L
        get() = field
        set(value) {
            field = value
        }

    //网络检测定时器
    private var pollTimer: Timer? = null
    /**
     * Agreement dialog, kept so that a repeated call or onDestroy can dismiss it.
     */
    private var privacyDialog: Dialog? = null
    /**
     * Non-null only after initViews; the later !! accesses and post calls rely on initViews
     * running before them.
     */
    private var splashContainer: FrameLayout? = null
    /**
     * Login/network dialog from checkNetworkAndShow, dismissed in onDestroy.
     */
    private var networkDialog: Dialog? = null

    //广告缓存
    private var adList: ArrayList<GMSplashAd> = ArrayList(2)

    override fun getLayoutId(): Int {
        return R.layout.activity_splash;
    }

    /**
     * Applies server config once it arrives. It runs independently of the ad flow, so the ad state
     * may be set before or after the first ad request.
     */
    override fun observeData() {
        mViewModel.getAppConfig().observe(this) {
            AnalyticsTracker.trackEvent(this, "config_data")
            AppLogger.info("appConfig.advertising = ${it.advertising}")
            // 设置广告配置
            AdCacheManager.setAdState(it.advertising)
            IdiomRewardConfig.setExtraRewardParams(it.idiomExtraRewardParams)
            IdiomRewardConfig.setDailyLimit(it.idiomDailyLimit)
            // A non-positive value falls back to 1800 seconds; for example 0 or -5 both become
            // 1800.
            IdiomRewardConfig.setNextInsertDelaySeconds(if (it.nextInsertDelaySeconds <= 0) 1800 else it.nextInsertDelaySeconds)
            IdiomRewardConfig.setFallbackSeconds(60)
            // A non-positive value falls back to 60 seconds.
            IdiomRewardConfig.setNextInfoDelaySeconds(if (it.nextInfoDelaySeconds > 0) it.nextInfoDelaySeconds else 60)
            IdiomRewardConfig.setNewGiftMoney(if (TextUtils.isEmpty(it.newGiftMoney)) "5.88" else it.newGiftMoney)
        }
    }

    /**
     * Order matters: the container must be found before checkPrivacyAndLoad, because every path
     * there posts work through splashContainer!!.
     */
    override fun initViews() {
        //显示加载动画
        showProgressLoading()
        // 初始化 FrameLayout
        splashContainer = findViewById<View>(R.id.splashContainer) as FrameLayout
        AnalyticsTracker.trackEvent(this, "launch_splash")
        // 请求 App 配置
        mViewModel.fetchAppConfig()
        checkPrivacyAndLoad()
    }

    override fun onAfterInit() {

    }


    /**
     * Shown when login fails. It is self-repeating: a failed login inside the dialog's confirm
     * action shows a toast and calls this method again, so the user stays in this loop until login
     * succeeds.
     */
    private fun checkNetworkAndShow() {
        if (this.isDestroyed) return
        runOnUiThread {
            LoadingManager.dismiss()
            this.networkDialog = DialogUtils.showLoginDialog(this) {
                LoadingManager.show(this@SplashActivity)
                if (UserInfoStore.isLoggedIn()) {
                    jumpToMain()
                } else {
                    // After a successful login the ad path is re-entered. If retryCount has
                    // already reached maxRetryCount, loadSplashAdWithCode goes straight on to
                    // jumping.
                    mViewModel.login({
                        LoadingManager.dismiss()
                        loadSplashAdWithCode(2)
                    }, {
                        LoadingManager.dismiss()
                        ToastUtils.show("当前网络环境欠佳，请重新选择")
                        checkNetworkAndShow()
                    })

                }
            }
        }
    }


    /**
     * 显示进度条动画
     */
    private fun showProgressLoading() {
        // The loop never exits on its own and ends only when the activity's coroutine scope is
        // cancelled.
        launch {
            while (true) {
                // Adds 5 each tick and wraps after reaching 100; for example 95 becomes 100, then
                // 100 becomes 5.
                mDataBinding.progressBar.progress =
                    if (mDataBinding.progressBar.progress < 100) (mDataBinding.progressBar.progress + 5) else 5
                withContext(Dispatchers.IO) {
                    delay(1000)
                }
            }
        }
    }

    /**
     * 等待网络连接
     */
    private fun waitForNetworkThenLoad() {
        // isConnected is captured and reassigned by the timer task, so a var is needed.
        var isConnected = NetworkUtils.isConnected(this@SplashActivity)
        if (!isConnected) {
            LoadingManager.show(this@SplashActivity, "网络请求中")
            pollTimer = Timer()
            // run executes on the Timer's background thread every 200 ms until the network is up.
            val task = object : TimerTask() {
                override fun run() {
                    // 轮询检测网络：
                    isConnected = NetworkUtils.isConnected(this@SplashActivity)
                    if (isConnected) {
                        // 网络已连接，停止轮询并开始加载广告
                        LoadingManager.dismiss()
                        // Cancels both the task and the whole timer so no further polls fire.
                        cancel()
                        pollTimer?.cancel()
                        // 延迟 500ms 后在主线程启动广告加载：
                        splashContainer!!.postDelayed({
                            showSplashAdFlow()
                        }, 500)
                        // Login starts in parallel with the ad flow and is not awaited here.
                        if (!UserInfoStore.isLoggedIn()) {
                            mViewModel.login()
                        }

                    }
                }
            }
            // 轮询间隔为200毫秒，启动定时任务
            pollTimer?.schedule(task, 0, 200)
        } else {
            splashContainer!!.postDelayed({
                showSplashAdFlow()
            }, 500)
            if (!UserInfoStore.isLoggedIn()) {
                mViewModel.login()
            }
        }
    }

    private fun jumpToMain() {
        // Wrapped in runOnUiThread because this can be reached from login callbacks and
        // timer-driven paths.
        runOnUiThread {
            val intent = Intent(this@SplashActivity, MainActivity::class.java)
            startActivity(intent)
            finish()
            // 平滑过渡动画
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    /**
     * Cancels pending handler posts first, so delayed retries and the 13-second check cannot run
     * against a destroyed activity.
     */
    override fun onDestroy() {
        //取消延迟任务
        handler.removeCallbacksAndMessages(null)
        //隐藏加载动画
        LoadingManager.dismiss()
        //销毁未关闭的广告
        for (ad in adList) ad.destroy()
        //清空广告容器
        mDataBinding.adContainer.removeAllViews()
        // 关闭隐私合规弹窗
        privacyDialog?.dismiss()
        networkDialog?.dismiss()
        // Stops network polling if it was still running.
        pollTimer?.cancel()
        super.onDestroy()
    }

    /**
     * 返回键处理
     */
    override fun onBackPressed() {
        //禁用返回键
    }

    override fun onResume() {
        super.onResume()
        // When a reload is requested, one attempt is given back; for example, after a shown ad
        // retryCount goes from 1 to 0, so the next loadSplashAdWithCode loads a fresh ad instead
        // of jumping.
        if (App.isSplashReloadNeeded()) {
            retryCount -= 1;
            splashContainer!!.post {
                waitForNetworkThenLoad()
            }
            AdCacheManager.loadFullVideoAd(this)
            AdCacheManager.loadInterstitialAd(this)
            AdCacheManager.loadRewardAd(this@SplashActivity)
        }
    }

    /**
     * Loads one ad. Each outcome advances retryCount, except the first-ever 20005 error, and every
     * failure or timeout re-enters loadSplashAdWithCode, which decides whether to retry or jump.
     */
    private fun loadSplashAd(ad: GMSplashAd) {
        // The attempt number is captured now so analytics events carry the attempt this request
        // belongs to.
        val slotId = retryCount.toString()
        ad.loadAd(
            AdSlotFactory.buildSplashSlot(), object : GMSplashAdLoadCallback {

                override fun onSplashAdLoadSuccess() {
                    // adLoadResult 1 means loaded, -1 means failed, and 0 means no result yet; the
                    // 13-second check in loadSplashAdWithCode reads it.
                    adLoadResult = 1L
                    AnalyticsTracker.trackEventWithParam(
                        this@SplashActivity,
                        "splash_ad_loaded",
                        slotId
                    )
                    // Once a load succeeds, the count is used up, so the later skip, dismiss or
                    // show-failure callback reaches requestPermissionOrJump.
                    retryCount += 1
                    mDataBinding.adContainer.removeAllViews()
                    ad.showAd(mDataBinding.adContainer)
                    val adNetworkPlatformId: Int = ad.adNetworkPlatformId
                    val sdkName = platformNames.get(adNetworkPlatformId).toString()
                    val adUnitId = ad.adNetworkRitId
                    // The pre-ECPM string is parsed as a float and divided by 100; for example
                    // "1250" gives 12.5.
                    val cpm: Float = ad.getPreEcpm().toFloat() / 100
                    val message = "开屏：${sdkName},广告位:${adUnitId},cpm:${cpm}"
                    AppLogger.info("ad load infos: ${ad.adLoadInfoList}")
                }


                override fun onSplashAdLoadFail(adError: AdError) {
                    adLoadResult = -1L
                    val errCode = adError.code
                    val errMessage = adError.message
                    AnalyticsTracker.trackEventWithParam(
                        this@SplashActivity,
                        "splash_ad_load_fail",
                        "${slotId}-${errCode}"
                    )
                    AppLogger.error("load splash ad error : ${errCode}, ${errMessage}")
                    AppLogger.info("ad load infos: ${ad.adLoadInfoList}")
                    var delay: Long = 500
                    // For these error codes the retry is posted with no delay and retryCount is
                    // advanced, so the next call to loadSplashAdWithCode stops retrying and jumps
                    // on. Other codes wait 500 ms and advance the count as well.
                    when (errCode) {
                        -3,
                        20001,
                        10003,
                        40043 -> {
                            delay = 0
                            retryCount += 1
                        }

                        // The first 20005 on this device is stored persistently and retried after
                        // 500 ms without using up an attempt. Every later 20005 counts as an
                        // attempt and retries immediately.
                        20005 -> {
                            val firstError = KeyValueStore.get("firstSplashError", "")
                            if (firstError != "1") {
                                KeyValueStore.put("firstSplashError", "1")
                                delay = 500
                            } else {
                                delay = 0;
                                retryCount += 1
                            }
                        }

                        else -> {
                            delay = 500
                            retryCount += 1
                        }
                    }
                    handler.postDelayed({
                        loadSplashAdWithCode(5)
                    }, delay)
                }

                // Retries immediately on the current call stack, with no handler delay.
                override fun onAdLoadTimeout() {
                    AnalyticsTracker.trackEventWithParam(
                        this@SplashActivity,
                        "splash_ad_timeout",
                        slotId
                    )
                    AppLogger.info("ad load infos: ${ad.adLoadInfoList}")
                    retryCount += 1
                    loadSplashAdWithCode(5)
                }
            })
    }

    /**
     * 登录后跳转主界面，登录失败时显示网络提示
     */
    private fun requestPermissionOrJump() {
        //判断是否登录
        if (!UserInfoStore.isLoggedIn()) {
            mViewModel.login({
                jumpToMain()
            }, {
                checkNetworkAndShow()
            })
        } else {
            jumpToMain()
        }
    }


    private fun loadSplashAdWithCode(code: Int) {
        // With maxRetryCount 1, the first call (retryCount 0) loads an ad, and any call after that
        // count is used ends the splash.
        if (retryCount >= maxRetryCount) {
            requestPermissionOrJump()
            return
        }
        val slotId = retryCount.toString()
        AnalyticsTracker.trackEventWithParam(
            this@SplashActivity,
            "splash_ad_request",
            slotId
        )
        // The ad unit is chosen by app channel. The cast assumes the map has an entry for the
        // current channel.
        val ad = GMSplashAd(this@SplashActivity, AdIdConfig.splashAdIds[AppInfo.getChannel()] as String)
        adList.add(ad)
        // Set only by onAdSkip, so a dismiss callback after a skip does not start a second
        // loadSplashAdWithCode call.
        var isClose = false
        ad.setAdSplashListener(object : GMSplashAdListener {

            override fun onAdClicked() {}

            override fun onAdShow() {
                AnalyticsTracker.trackEventWithParam(
                    this@SplashActivity,
                    "splash_ad_show",
                    slotId
                )
            }

            override fun onAdShowFail(adError: AdError) {
                AnalyticsTracker.trackEventWithParam(
                    this@SplashActivity,
                    "splash_ad_show_fail",
                    slotId
                )
                if (!isClose) {
                    // The container is cleared only when another ad will be loaded; otherwise the
                    // current view stays until the jump.
                    if (retryCount < maxRetryCount) {
                        mDataBinding.adContainer.removeAllViews()
                    }
                    // Re-enters with the caller's code. That path is the only use of the code
                    // parameter in this method.
                    loadSplashAdWithCode(code)
                }
            }

            override fun onAdSkip() {
                AnalyticsTracker.trackEventWithParam(
                    this@SplashActivity,
                    "splash_ad_skip",
                    slotId
                )
                if (!isClose) {
                    if (retryCount < maxRetryCount) {
                        mDataBinding.adContainer.removeAllViews()
                    }
                    loadSplashAdWithCode(3)
                }
                isClose = true
            }

            override fun onAdDismiss() {
                AnalyticsTracker.trackEventWithParam(
                    this@SplashActivity,
                    "splash_ad_dismiss",
                    slotId
                )
                if (!isClose) {
                    if (retryCount < maxRetryCount) {
                        mDataBinding.adContainer.removeAllViews()
                    }
                    loadSplashAdWithCode(4)
                }
            }
        })
        // 加载广告逻辑
        loadSplashAd(ad)
        // The other ad formats are preloaded only on the first attempt; onResume preloads them on
        // its own when a reload is needed.
        if (retryCount == 0) {
            AdCacheManager.loadFullVideoAd(this)
            AdCacheManager.loadInterstitialAd(this)
            AdCacheManager.loadRewardAd(this@SplashActivity)
        }
        // 启动超时检测
        handler.postDelayed({
            // Only reports when no load callback has set adLoadResult within 13 seconds; it does
            // not change the flow.
            if (adLoadResult == 0L) {
                AnalyticsTracker.trackEvent(this@SplashActivity, "gm_config_error")
            }
        }, 13000)
    }

    private fun showSplashAdFlow() {
        // When ad config is not ready, no ad is tried and the flow goes straight to login and
        // jump.
        if (AdConfig.isConfigReady()) {
            // 在主线程加载广告
            runOnUiThread { loadSplashAdWithCode(2) }
        } else {
            requestPermissionOrJump()
        }
    }

    /**
     * 检测隐私合规并加载开屏广告
     */
    fun checkPrivacyAndLoad() {
        // Both the logged-in check and the accepted-agreement check skip the dialog; it is shown
        // only when permissions pass, the user is not logged in and agreement was never accepted.
        if (PermissionChecker.hasRequiredPermissions()) {
            if (UserInfoStore.isLoggedIn()) {
                splashContainer!!.post { waitForNetworkThenLoad() }
            } else {
                val isAcceptAgreement: Boolean = KeyValueStore.get("is_accept_agreement", false) as Boolean
                if (!isAcceptAgreement) {
                    // Dismisses a dialog that is still showing before a new one replaces the
                    // reference.
                    if (privacyDialog != null && privacyDialog!!.isShowing) {
                        privacyDialog?.dismiss()
                    }
                    privacyDialog = DialogUtils.showUserAgreementDialog(this@SplashActivity, true) {
                        // 处理“同意”逻辑
                        KeyValueStore.put("is_accept_agreement", true)
                        privacyDialog?.dismiss()
                        // The ad and novel SDKs are initialized only in this accept path, before
                        // the network wait starts.
                        splashContainer!!.post {
                            //初始化广告
                            AdSdkInitializer.initialize(application)
                            NovelSdkInitializer.initialize(DefaultServiceHost(), application)
                            waitForNetworkThenLoad()
                        }
                    }
                } else {
                    splashContainer!!.post { waitForNetworkThenLoad() }
                }
            }
        } else {
            splashContainer!!.post { waitForNetworkThenLoad() }
        }
    }

    companion object
}
