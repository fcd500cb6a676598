package unnamed

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback

/**
 * Puts the ad into AdCacheManager's cache once it loads. A failed load adds nothing, so the cache
 * stays empty until the next load call.
 */
class FullVideoLoadListener(
    private val mGMFullVideoAd: GMFullVideoAd
) : GMFullVideoAdLoadCallback {
    override fun onFullVideoLoadFail(adError: AdError) {
    }

    override fun onFullVideoAdLoad() {
        AdCacheManager.addFullVideoAd(mGMFullVideoAd)
    }

    override fun onFullVideoCached() {

    }
}
