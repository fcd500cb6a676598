/*
 * Lets a caller implement only the interstitial events it needs. The two load results declared
 * here and the three listener events all default to doing nothing.
 */
package unnamed

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener

/**
 * 插屏回调：加载结果由 BaseVmActivity 转发，展示、展示失败、关闭由广告回调；都可按需覆写。
 */
interface InterstitialAdCallback : GMInterstitialAdListener {

    fun onAdReady() {
    }

    fun onInterstitialLoadFail(adError: AdError) {
    }

    override fun onInterstitialShow() {
    }

    override fun onInterstitialShowFail(adError: AdError) {
    }

    override fun onInterstitialClosed() {
    }
}
