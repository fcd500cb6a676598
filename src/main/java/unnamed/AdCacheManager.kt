/*
 * Keeps one in-memory queue each of preloaded full-screen video, rewarded and interstitial ads,
 * plus a per-version switch that turns ad loading off. A load call checks the switch and retries
 * every second until the SDK config has loaded. It sends a request only while its queue is empty,
 * and the matching load listener then calls the add method to enqueue the ad. Screens take ads
 * with the poll methods, which remove from the front, so a later load call refills the queue.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd

object AdCacheManager {

    var fullVideoCount = 0
    var rewardCount = 0//激励视频
    var interstitialCount = 0//新插屏
    var interstitialLoadTime:Long = 0

    var fullVideoLoadTime: Long = 0
    var rewardLoadTime: Long = 0
    /**
     * The key includes the app version name, so a state saved under one version is not read by
     * another, which falls back to the default of 1 (ads shown).
     */
    private val showAdKey = "isshowad${AppInfo.getVersionName()}"
    private var adState: Int = 1
    /**
     * Reads the store on every call rather than the adState field; any value other than 2,
     * including the default 1, enables ads.
     */
    fun isAdEnabled(): Boolean {
        // 存储的状态为 2 时不展示广告
        return KeyValueStore.get(showAdKey, 1) != 2
    }
    fun setAdState(state: Int) {
        adState = state
        KeyValueStore.put(showAdKey, state)
    }

    // 预加载的广告缓存
    var fullVideoAdList = arrayListOf<GMFullVideoAd>()
        private set
    var rewardAdList = arrayListOf<GMRewardAd>()
        private set
    var insertAdList = arrayListOf<GMInterstitialAd>()
        private set
    /**
     * Returns the oldest cached ad, or null when empty, by copying every later element into a new
     * list and replacing the property with it. For [a, b, c] it returns a and leaves [b, c]. A
     * list reference read from the getter earlier keeps the old contents.
     */
    fun pollFullVideoAd(): GMFullVideoAd? {
        if (fullVideoAdList.isEmpty()) {
            return null
        }
        val ad = fullVideoAdList.first()
        val surplusList = ArrayList<GMFullVideoAd>() //剩余的数据
        for (i in 0 .. fullVideoAdList.size -1) {
            if (i != 0) {
                surplusList.add(fullVideoAdList[i])
            }
        }
        fullVideoAdList = surplusList //赋值给列表
        return ad
    }
    /**
     * Same front removal as pollFullVideoAd, applied to the interstitial queue.
     */
    fun pollInterstitialAd(): GMInterstitialAd? {
        if (insertAdList.isEmpty()) {
            return null
        }
        val ad = insertAdList.first()
        val surplusList = ArrayList<GMInterstitialAd>() //剩余的数据
        for (i in 0 .. insertAdList.size -1) {
            if (i != 0) {
                surplusList.add(insertAdList[i])
            }
        }
        insertAdList = surplusList //赋值给列表
        return ad
    }
    fun pollRewardAd(): GMRewardAd? {
        if (rewardAdList.isEmpty()) {
            return null
        }
        val ad = rewardAdList.first()
        val surplusList = ArrayList<GMRewardAd>() //剩余的数据
        for (i in 0 .. rewardAdList.size -1) {
            if (i != 0) {
                surplusList.add(rewardAdList[i])
            }
        }
        rewardAdList = surplusList //赋值给列表
        return ad
     }
    private fun retryLoadFullVideo(mActivity: Activity) {
        loadFullVideoAd(mActivity)
    }
    private fun retryLoadReward(mActivity: Activity) {
        loadRewardAd(mActivity)
    }
    private fun retryLoadInterstitial(mActivity: Activity) {
        loadInterstitialAd(mActivity)
    }
    /**
     * Does nothing while ads are disabled. Until GMMediationAdSdk reports its config loaded, it
     * reposts itself every 1000 ms on the main thread, and the posted task holds the Activity
     * until it runs.
     */
    fun loadFullVideoAd(mActivity: Activity) {
        if (!isAdEnabled()) return

        // 如果SDK配置尚未加载成功，延迟1秒再加载广告
        if (!GMMediationAdSdk.configLoadSuccess()) {
            Handler(Looper.getMainLooper()).postDelayed({
                retryLoadFullVideo(mActivity)
            }, 1000)
            return
        }
        // Only an empty queue triggers a request. The check cannot see requests still in flight,
        // so two calls before the first load finishes both send one.
        if (fullVideoAdList.isNotEmpty()) {
            return
        }
        // The ad unit id is looked up by the current channel, and the listener enqueues this same
        // ad object once it loads.
        val mGMFullVideoAd = GMFullVideoAd(mActivity, AdIdConfig.fullVideoAdIds[AppInfo.getChannel()])
        mGMFullVideoAd.loadAd(
            AdRequestFactory.fullVideoSlot(AdSlotConfig.currentSlot()),
            FullVideoLoadListener(mGMFullVideoAd)
        )
    }
    fun loadInterstitialAd(mActivity: Activity) {
        if (!isAdEnabled()) return

        // 如果SDK配置尚未加载成功，延迟1秒再加载广告
        if (!GMMediationAdSdk.configLoadSuccess()) {
            Handler(Looper.getMainLooper()).postDelayed({
                retryLoadInterstitial(mActivity)
            }, 1000)
            return
        }
        if (insertAdList.size > 0) {
            return
        }
        val mGMInterstitialAd = GMInterstitialAd(mActivity, AdIdConfig.interstitialAdIds[AppInfo.getChannel()])
        mGMInterstitialAd.loadAd(
            AdRequestFactory.interstitialSlot(AdSlotConfig.currentSlot()),
            InterstitialLoadListener(mGMInterstitialAd)
        )
    }
    fun loadRewardAd(mActivity: Activity) {
        if (!isAdEnabled()) return

        // 如果SDK配置尚未加载成功，延迟1秒再加载广告
        if (!GMMediationAdSdk.configLoadSuccess()) {
            Handler(Looper.getMainLooper()).postDelayed({
                retryLoadReward(mActivity)
            }, 1000)
            return
        }
        if (rewardAdList.size > 0) {
            return
        }
        val mGMRewardAd = GMRewardAd(mActivity, AdIdConfig.rewardAdIds[AppInfo.getChannel()])
        mGMRewardAd.loadAd(
            AdRequestFactory.rewardSlot(AdSlotConfig.currentSlot()),
            RewardLoadListener(mGMRewardAd)
        )
    }
    /**
     * Called from the load listeners. A null ad is ignored, and each non-null ad is appended at
     * the end, where polls reach it last.
     */
    fun addFullVideoAd(fullVideoAd: GMFullVideoAd?) {
        fullVideoAd?.let {
            fullVideoAdList.add(it)
        }
    }
    fun addInterstitialAd(interstitialAd: GMInterstitialAd?) {
        interstitialAd?.let { insertAdList.add(it) }
    }
    fun addRewardAd(rewardAd: GMRewardAd?) {
        rewardAd?.let { rewardAdList.add(it) }
    }
}
