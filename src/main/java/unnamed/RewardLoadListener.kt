/*
 * Adds the rewarded ad it was built with to AdCacheManager's cache when loading succeeds. A failed
 * load adds nothing, so the cache stays empty.
 */
package unnamed

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback

class RewardLoadListener(private val mGMRewardAd: GMRewardAd) : GMRewardedAdLoadCallback {
    override fun onRewardVideoAdLoad() {
        AdCacheManager.addRewardAd(mGMRewardAd)
    }

    override fun onRewardVideoCached() {
    }

    override fun onRewardVideoLoadFail(adError: AdError) {
    }
}
