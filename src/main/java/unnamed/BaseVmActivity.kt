/*
 * Base activity that inflates a data-binding layout, gets its view model from the VM type argument
 * and runs a fixed series of subclass hooks from onCreate. It also loads and shows mediation
 * interstitial, reward video, full-screen video and native feed ads. The three full-screen ad
 * methods follow one path: check the gates, apply a time window and a load count kept in
 * AdCacheManager, show a cached ad if it is ready, or else load a new one and show it from the
 * load callback. Ads that are not ready are retried through the main-thread handler. The ads
 * created here are kept in fields and in nativeAds so that the lifecycle callbacks can pause,
 * resume and destroy them.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import kotlin.coroutines.CoroutineContext

@SuppressLint("Registered")
abstract class BaseVmActivity<VM : BaseViewModel<*>, DB : ViewDataBinding> : AppCompatActivity(), CoroutineScope {
    /**
     * Assigned in onCreate before any hook runs, so every hook can use it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var mViewModel: VM
    /**
     * Inflated from getLayoutId() in onCreate; setting lifecycleOwner lets LiveData bound in the
     * layout follow the activity's lifecycle.
     */
    protected lateinit var mDataBinding: DB

    /**
     * Launch target and uptime of the last intent seen by shouldHandleIntent, used to drop a
     * repeat of the same target within 500 ms.
     */
    private var lastClassName: String? = null
    private var lastIntentTime = 0L

    /**
     * Each loadFeedAd run overwrites this, so onDestroy destroys only the most recent loader.
     */
    private var unifiedNativeAd: GMUnifiedNativeAd? = null
    /**
     * Subclasses can read it, but only showInterstitialWithListener assigns it; it holds the
     * latest interstitial created by a fresh load.
     */
    protected var interstitialAd: GMInterstitialAd? = null
        private set
    /**
     * Assigned by showFullVideoWithListener on a fresh load and destroyed in onDestroy.
     */
    private var fullVideoAd: GMFullVideoAd? = null
    /**
     * Assigned by showRewardVideoWithListener on a fresh load and destroyed in onDestroy.
     */
    private var rewardAd: GMRewardAd? = null

    /**
     * The activity implements CoroutineScope through this MainScope, so coroutines it launches run
     * on the main thread and are cancelled in onDestroy.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    /**
     * Gets the first ad of each successful feed load and is never trimmed; its ads are paused,
     * resumed and destroyed together with the activity.
     */
    private val nativeAds = ArrayList<GMNativeAd>()
    /**
     * Bound to the main looper, so the delayed ad retries run on the UI thread; onDestroy clears
     * everything posted to it.
     */
    protected val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Set once at construction from TimeUtil.getCurrentDate(); it is public, so other code can
     * read or replace it.
     */
    var lastAdCheckDate: String = TimeUtil.getCurrentDate()

    /**
     * Maps adNetworkPlatformId values 1, 3 and 7 to display names for the ad summary strings; any
     * other id gives null, which the string template prints as "null".
     */
    val platformNames = HashMap<Int, String>().apply {
        put(1, "穿山甲")
        put(3, "优量汇")
        put(7, "快手")
    }

    /**
     * Subclasses return true to have onCreate register with the default EventBus after every init
     * hook; onDestroy unregisters whenever the activity is registered, whatever this returns.
     */
    open fun isEventBusEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is made transparent before the layout is set.
        com.gyf.immersionbar.ImmersionBar.with(this).transparentStatusBar().init()
        mDataBinding = DataBindingUtil.setContentView(this, getLayoutId())
        mDataBinding.lifecycleOwner = this

        // ViewModelProvider(this) scopes the view model to this activity, so the same instance is
        // returned after a configuration change.
        val vmClass = getClazz(this)
        mViewModel = ViewModelProvider(this)[vmClass]
        // Order: initStart, initViews, observeData, initData, loadData, then onAfterInit.
        init()
        observeData()
        initData()
        loadData()
        onAfterInit()
        // Registration comes after all hooks, so events posted while they run are not delivered
        // here; the isRegistered check avoids the exception EventBus throws on a second
        // registration.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Unregistering first stops events from reaching a dying activity; the scope is then cancelled
     * and each held ad destroyed.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        scope.cancel()
        rewardAd?.destroy()
        nativeAds.forEach { it.destroy() }
        unifiedNativeAd?.destroy()
        interstitialAd?.destroy()
        fullVideoAd?.destroy()
        LoadingManager.dismiss()
        // Drops pending ad retries so they cannot call the show methods on a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to every native ad kept in nativeAds.
        nativeAds.forEach { it.onPause() }
    }

    override fun onResume() {
        super.onResume()
        // Forwards the resume to every native ad kept in nativeAds.
        nativeAds.forEach { it.resume() }
    }

    /**
     * Activity.startActivity(intent, options) calls startActivityForResult with request code -1,
     * so plain starts pass through this filter too; a rejected intent is dropped without notice.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: android.os.Bundle?) {
        if (shouldHandleIntent(intent)) {
            super.startActivityForResult(intent, requestCode, options)
        }
    }

    protected fun shouldHandleIntent(intent: Intent): Boolean {
        // The key is the component class name, or else the action; an intent with neither is
        // always allowed and leaves the stored state unchanged.
        val className = intent.component?.className ?: intent.action ?: return true
        // Example: the same class is launched at uptime 1000, then again at 1300; 1000 < 800 is
        // false, so it is blocked. At 1600, 1000 < 1100 holds, so it goes through. The time is
        // saved even when blocked, so taps 400 ms apart keep being blocked.
        val shouldHandle = className != lastClassName || lastIntentTime < SystemClock.uptimeMillis() - 500
        lastClassName = className
        lastIntentTime = SystemClock.uptimeMillis()
        return shouldHandle
    }

    /**
     * A subclass that overrides this without calling super skips initStart and initViews.
     */
    protected open fun init() {
        initStart()
        initViews()
    }

    protected abstract fun getLayoutId(): Int
    protected open fun initStart() {}
    protected open fun onAfterInit() {}
    protected abstract fun initViews()
    /** Registers the screen's LiveData observers, once the views exist. */
    protected open fun observeData() {}
    protected open fun initData() {}
    /** Requests the screen's data, after initData. */
    protected open fun loadData() {}

    /**
     * The view-model class named by the VM type argument of the nearest generic superclass, so
     * subclasses of NativeAdLoader resolve it as well.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getClazz(obj: Any): Class<VM> = ClassResolver.resolve(obj) as Class<VM>

    /**
     * When gate is true, a shown ad is recorded through AdGate.markShown. Load failure and close
     * both call onClose. Show failure does not call onClose, and it toasts only when gate is
     * false.
     */
    fun startInterstitial(gate: Boolean = true, onShow: () -> Unit = {}, onClose: () -> Unit = {}) {
        showInterstitialWithListener(object : InterstitialAdCallback {
            override fun onInterstitialShow() {
                if (gate) {
                    AdGate.markShown()
                }
                onShow()
            }
            override fun onInterstitialLoadFail(adError: AdError) {
                onClose()
            }
            override fun onInterstitialClosed() {
                onClose()
            }
            override fun onInterstitialShowFail(adError: AdError) {
                if (!gate) ToastUtils.show("广告加载失败，请重试~")
            }
        })
    }

    /**
     * When ads are disabled, the user is VIP or the SDK config has not loaded, the listener is
     * told the ad closed at once, so callers waiting on onClose go on.
     */
    fun showInterstitialWithListener(listener: InterstitialAdCallback) {
        if (!AdCacheManager.isAdEnabled() || UserInfoStore.isVip() || !GMMediationAdSdk.configLoadSuccess()) {
            listener.onInterstitialClosed()
            return
        }
        // The 3000 ms window is kept in AdCacheManager.interstitialLoadTime, so it is shared by every
        // activity. A call inside the window returns without invoking any listener method.
        if (System.currentTimeMillis() - AdCacheManager.interstitialLoadTime < 3000L) return
        // The time is stamped before any branch runs, and each retry below waits exactly this
        // window's length of 3000 ms.
        AdCacheManager.interstitialLoadTime = System.currentTimeMillis()
        // A ready cached ad is shown at once, and loadInterstitialAd then starts refilling the
        // cache.
        val cached = AdCacheManager.pollInterstitialAd()
        if (cached != null) {
            if (cached.isReady) {
                cached.setAdInterstitialListener(listener)
                cached.showAd(this)
                AdCacheManager.loadInterstitialAd(this)
            } else {
                // A cached ad that is not ready is retried after 3 s, which passes through every
                // check again.
                handler.postDelayed({ showInterstitialWithListener(listener) }, 3000L)
            }
        } else {
            // The load proceeds only while interstitialCount is 0 or 1, so at most two loads run at
            // once. Both load callbacks decrement it.
            if (AdCacheManager.interstitialCount > 1) return
            AdCacheManager.interstitialCount += 1
            // The ad unit id is picked from interstitialAdIds by the app channel.
            interstitialAd = GMInterstitialAd(this, AdIdConfig.interstitialAdIds[AppInfo.getChannel()])
            val interstitialSlot = AdRequestFactory.interstitialSlot(AdSlotConfig.currentSlot())
            interstitialAd?.loadAd(interstitialSlot, object : GMInterstitialAdLoadCallback {
                override fun onInterstitialLoad() {
                    // onAdReady fires before the ad is shown.
                    listener.onAdReady()
                    AdCacheManager.interstitialCount -= 1
                    // If the cache already holds ads, the new ad is added and whichever ad
                    // pollInterstitialAd returns is shown; this branch starts no refill load.
                    if (AdCacheManager.insertAdList.size > 0) {
                        AdCacheManager.addInterstitialAd(interstitialAd)
                        val ad = AdCacheManager.pollInterstitialAd()!!
                        if (ad.isReady) {
                            ad.setAdInterstitialListener(listener)
                            ad.showAd(this@BaseVmActivity)
                        } else {
                            handler.postDelayed({ showInterstitialWithListener(listener) }, 3000L)
                        }
                    } else {
                        // With an empty cache the ad just loaded is shown directly, and a refill
                        // load starts.
                        val ad = interstitialAd ?: return
                        if (ad.isReady) {
                            ad.setAdInterstitialListener(listener)
                            ad.showAd(this@BaseVmActivity)
                            AdCacheManager.loadInterstitialAd(this@BaseVmActivity)
                        } else {
                            handler.postDelayed({ showInterstitialWithListener(listener) }, 3000L)
                        }
                        // Summary of the loaded ad; built but not used further.
                        val interstitialInfo = "插屏：${platformNames[ad.adNetworkPlatformId]},广告位:${ad.adNetworkRitId},cpm:${ad.preEcpm.toFloat() / 100}"
                    }
                }
                // The failure reaches the listener, which for startInterstitial means onClose, and
                // it frees one load slot.
                override fun onInterstitialLoadFail(adError: AdError) {
                    AppLogger.error("load interaction ad error : ${adError.code}, ${adError.message}")
                    listener.onInterstitialLoadFail(adError)
                    AdCacheManager.interstitialCount -= 1
                }
            })
        }
    }

    /**
     * Unlike the interstitial and full-video paths, VIP status is not checked here; when gated, it
     * returns without calling the listener.
     */
    fun showRewardVideoWithListener(listener: RewardAdListener) {
        if (!AdCacheManager.isAdEnabled() || !GMMediationAdSdk.configLoadSuccess()) return
        LoadingManager.showAnimation(this)
        // The loading animation is shown before the window check and cleared after 6 s, so early
        // returns below do not leave it on screen.
        window.decorView.postDelayed({ LoadingManager.dismiss() }, 6000L)
        // The 5 s window for reward videos is stored in AdCacheManager.rewardLoadTime and the
        // load count in rewardCount.
        if (System.currentTimeMillis() - AdCacheManager.rewardLoadTime < 5000L) {
            ToastUtils.show("加载中，无需重复点击~")
            return
        }
        AdCacheManager.rewardLoadTime = System.currentTimeMillis()
        // A ready cached reward ad is shown and a refill load begins; one that is not ready is
        // retried after 5 s.
        val cached = AdCacheManager.pollRewardAd()
        if (cached != null) {
            if (cached.isReady) {
                cached.setRewardAdListener(listener)
                cached.showRewardAd(this)
                AdCacheManager.loadRewardAd(this)
            } else {
                handler.postDelayed({ showRewardVideoWithListener(listener) }, 5000L)
            }
        } else {
            // At most two reward loads run at once; a third request only shows a toast.
            if (AdCacheManager.rewardCount > 1) {
                ToastUtils.show("加载中，无需重复点击~")
                return
            }
            AdCacheManager.rewardCount += 1
            ToastUtils.show("加载中，请稍后~")
            // The ad unit id is picked from rewardAdIds by the app channel.
            rewardAd = GMRewardAd(this, AdIdConfig.rewardAdIds[AppInfo.getChannel()])
            val rewardSlot = AdRequestFactory.rewardSlot(AdSlotConfig.currentSlot())
            rewardAd?.loadAd(rewardSlot, object : GMRewardedAdLoadCallback {
                override fun onRewardVideoCached() {
                    listener.onRewardVideoCached()
                }
                // Failure frees the load slot, clears the loading animation at once and passes the
                // error on.
                override fun onRewardVideoLoadFail(adError: AdError) {
                    AdCacheManager.rewardCount -= 1
                    ToastUtils.show("福利视频加载失败，请重试~")
                    LoadingManager.dismiss()
                    listener.onRewardVideoLoadFail(adError)
                    AppLogger.error("load RewardVideo ad error : ${adError.code}, ${adError.message}")
                }
                // The slot is freed as soon as the ad loads, before it is shown.
                override fun onRewardVideoAdLoad() {
                    AdCacheManager.rewardCount -= 1
                    listener.onRewardVideoAdLoad()
                    // If the cache already holds ads, the new one is added and the polled ad is
                    // shown; the loading animation is left to the 6 s timeout.
                    if (AdCacheManager.rewardAdList.size > 0) {
                        AdCacheManager.addRewardAd(rewardAd)
                        val ad = AdCacheManager.pollRewardAd()!!
                        if (ad.isReady) {
                            ad.setRewardAdListener(listener)
                            ad.showRewardAd(this@BaseVmActivity)
                        } else {
                            handler.postDelayed({ showRewardVideoWithListener(listener) }, 5000L)
                        }
                    } else {
                        // With an empty cache the new ad is shown, a refill load starts and the
                        // animation is cleared.
                        val ad = rewardAd ?: return
                        if (ad.isReady) {
                            ad.setRewardAdListener(listener)
                            ad.showRewardAd(this@BaseVmActivity)
                            AdCacheManager.loadRewardAd(this@BaseVmActivity)
                            LoadingManager.dismiss()
                        } else {
                            handler.postDelayed({ showRewardVideoWithListener(listener) }, 5000L)
                        }
                        // Summary of the loaded ad; built but not used further.
                        val rewardInfo = "激励视频：${platformNames[ad.adNetworkPlatformId]},广告位:${ad.adNetworkRitId},cpm:${ad.preEcpm.toFloat() / 100}"
                    }
                }
            })
        }
    }

    /**
     * Same flow as reward video but also gated on VIP; when gated it returns without calling the
     * listener.
     */
    fun showFullVideoWithListener(listener: FullVideoAdCallback) {
        if (!AdCacheManager.isAdEnabled() || UserInfoStore.isVip() || !GMMediationAdSdk.configLoadSuccess()) return
        LoadingManager.showAnimation(this)
        window.decorView.postDelayed({ LoadingManager.dismiss() }, 6000L)
        // Full-video throttling uses AdCacheManager.fullVideoLoadTime and fullVideoCount.
        if (System.currentTimeMillis() - AdCacheManager.fullVideoLoadTime < 5000L) {
            ToastUtils.show("加载中，无需重复点击~")
            return
        }
        AdCacheManager.fullVideoLoadTime = System.currentTimeMillis()
        // A ready cached full-video ad is shown and the cache refilled; one that is not ready is
        // retried after 5 s.
        val cached = AdCacheManager.pollFullVideoAd()
        if (cached != null) {
            if (cached.isReady) {
                cached.setFullVideoAdListener(listener)
                cached.showFullAd(this)
                AdCacheManager.loadFullVideoAd(this)
            } else {
                handler.postDelayed({ showFullVideoWithListener(listener) }, 5000L)
            }
        } else {
            // At most two full-video loads run at once.
            if (AdCacheManager.fullVideoCount > 1) {
                ToastUtils.show("加载中，无需重复点击~")
                return
            }
            AdCacheManager.fullVideoCount += 1
            ToastUtils.show("加载中，请稍后~")
            // The ad unit id is picked from fullVideoAdIds by the app channel.
            fullVideoAd = GMFullVideoAd(this, AdIdConfig.fullVideoAdIds[AppInfo.getChannel()])
            val fullVideoSlot = AdRequestFactory.fullVideoSlot(AdSlotConfig.currentSlot())
            fullVideoAd?.loadAd(fullVideoSlot, object : GMFullVideoAdLoadCallback {
                override fun onFullVideoCached() {
                    listener.onFullVideoCached()
                }
                // Failure frees the slot, clears the loading animation and passes the error on.
                override fun onFullVideoLoadFail(adError: AdError) {
                    AdCacheManager.fullVideoCount -= 1
                    ToastUtils.show("福利视频加载失败，请重试~")
                    LoadingManager.dismiss()
                    listener.onFullVideoLoadFail(adError)
                    AppLogger.error("加载全屏视频广告失败：code=${adError.code},msg=${adError.message}")
                }
                override fun onFullVideoAdLoad() {
                    // The slot is freed on load, before the ad is shown.
                    AdCacheManager.fullVideoCount -= 1
                    listener.onFullVideoAdLoad()
                    // If the cache already holds ads, the new ad joins it and the polled ad is
                    // shown, with no refill and no early dismiss.
                    if (AdCacheManager.fullVideoAdList.isNotEmpty()) {
                        AdCacheManager.addFullVideoAd(fullVideoAd)
                        val ad = AdCacheManager.pollFullVideoAd()!!
                        if (ad.isReady) {
                            ad.setFullVideoAdListener(listener)
                            ad.showFullAd(this@BaseVmActivity)
                        } else {
                            handler.postDelayed({ showFullVideoWithListener(listener) }, 5000L)
                        }
                    } else {
                        // With an empty cache the new ad is shown, a refill starts and the
                        // animation is cleared.
                        val ad = fullVideoAd ?: return
                        if (ad.isReady) {
                            ad.setFullVideoAdListener(listener)
                            ad.showFullAd(this@BaseVmActivity)
                            AdCacheManager.loadFullVideoAd(this@BaseVmActivity)
                            LoadingManager.dismiss()
                        } else {
                            handler.postDelayed({ showFullVideoWithListener(listener) }, 5000L)
                        }
                        // Summary of the loaded ad; built but not used further.
                        val fullVideoInfo = "全屏视频：${platformNames[ad.adNetworkPlatformId]},广告位:${ad.adNetworkRitId},cpm:${ad.preEcpm.toFloat() / 100}"
                    }
                }
            })
        }
    }

    /**
     * When gated, the listener gets onAdClose and nothing loads; the group is left as it is.
     */
    fun loadFeedAd(group: ViewGroup?, addToGroup: Boolean = true, listener: NativeAdListener? = null) {
        if (!AdCacheManager.isAdEnabled() || UserInfoStore.isVip() || !GMMediationAdSdk.configLoadSuccess()) {
            listener?.onAdClose()
            return
        }

        // Wrapped in a Runnable so it can wait for the group's layout before reading its width.
        val loadFeed = Runnable {
            // A null or not-yet-measured group (width 0) falls back to screen width. Otherwise the
            // content width is used, e.g. 1080 px minus 24 + 24 padding gives 1032 px before
            // ScreenUtils.toDp.
            val width = if (group == null || group.width == 0) {
                ScreenUtils.toDp(ScreenUtils.screenWidth())
            } else {
                ScreenUtils.toDp((group.width - group.paddingLeft - group.paddingRight).toFloat())
            }

            // The loader is built with AppInfo.getContext() rather than the activity.
            unifiedNativeAd = GMUnifiedNativeAd(AppInfo.getContext(), AdIdConfig.nativeAdIds[AppInfo.getChannel()])
            val unifiedNativeAdSlot = AdRequestFactory.nativeSlot(width, slot = AdSlotConfig.currentSlot())

            unifiedNativeAd?.loadAd(unifiedNativeAdSlot, object : GMNativeAdLoadCallback {
                override fun onAdLoaded(ads: MutableList<GMNativeAd>) {
                    // An empty result closes, and the group is hidden only if it holds no views,
                    // so an ad shown earlier stays visible.
                    if (ads.isEmpty()) {
                        listener?.onAdClose()
                        if (group != null && group.childCount == 0) ViewUtils.hide(group)
                        return
                    }
                    // Only the first returned ad is used.
                    val ad = ads[0]
                    val expressView: View? = ad.expressView
                    // The express view fills the group's width and wraps its height.
                    expressView?.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    nativeAds.add(ad)
                    ad.setDislikeCallback(this@BaseVmActivity, object : GMDislikeCallback {
                        override fun onShow() {}
                        // When the user picks a dislike reason, the listener is told and the group
                        // is emptied and hidden.
                        override fun onSelected(position: Int, message: String?) {
                            listener?.onAdDismissed()
                            group?.removeAllViews()
                            group?.let { ViewUtils.hide(it) }
                        }
                        override fun onCancel() {}
                        override fun onRefuse() {}
                    })

                    ad.setNativeAdListener(object : GMNativeExpressAdListener {
                        override fun onAdShow() {
                            listener?.onAdShow()
                        }
                        override fun onAdClick() {
                            listener?.onAdClick()
                        }
                        // The listener always gets the rendered view; with addToGroup false the
                        // caller places it. The view is first detached from any parent, since
                        // addView throws if a view already has one.
                        override fun onRenderSuccess(width: Float, height: Float) {
                            listener?.onAdViewBound(ad.expressView)
                            if (addToGroup) {
                                group?.removeAllViews()
                                ViewUtils.removeFromParent(ad.expressView)
                                group?.addView(ad.expressView)
                                group?.let { ViewUtils.show(it) }
                                // Summary of the rendered ad; built but not used further.
                                val feedInfo = "信息流：${platformNames[ad.adNetworkPlatformId]},广告位:${ad.adNetworkRitId},cpm:${ad.preEcpm.toFloat() / 100}"
                            }
                        }
                        // A render failure closes, and the group is hidden only when empty.
                        override fun onRenderFail(view: View, msg: String, code: Int) {
                            listener?.onAdClose()
                            if (group != null && group.childCount == 0) ViewUtils.hide(group)
                        }
                    })

                    // render() leads to onRenderSuccess or onRenderFail; onNativeAdLoaded is
                    // called right after the render is requested.
                    ad.render()
                    listener?.onNativeAdLoaded(ad)
                }

                // A load failure closes, hides an empty group and logs the code and message.
                override fun onAdLoadedFail(adError: AdError) {
                    listener?.onAdClose()
                    if (group != null && group.childCount == 0) ViewUtils.hide(group)
                    AppLogger.error("onAdLoadedFail : ${adError.code}, ${adError.message}")
                }
            })
        }

        // A null group, or one not yet attached, loads now and may fall back to screen width; an
        // attached group posts the load so it runs after the pending layout pass.
        if (group?.parent == null) {
            loadFeed.run()
        } else {
            group?.post(loadFeed)
        }
    }
}
