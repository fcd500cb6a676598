/*
 * Adds the interstitial it was built with to AdCacheManager's cache when loading succeeds. A
 * failed load adds nothing, so the cache stays empty.
 */
package unnamed

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback

class InterstitialLoadListener(private val mGMInterstitialAd: GMInterstitialAd) : GMInterstitialAdLoadCallback {
    override fun onInterstitialLoad() {
        AdCacheManager.addInterstitialAd(mGMInterstitialAd)
    }

    override fun onInterstitialLoadFail(adError: AdError) {

    }

}
