/*
 * Lets implementers of the full-screen video ad listener override only the events they care about.
 * It also adds three load hooks of its own, which are not listener callbacks.
 */
package unnamed

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener

/**
 * Every callback, load results included, is ignored unless overridden.
 */
interface FullVideoAdCallback : GMFullVideoAdListener {

    /**
     * Not an override: this hook and the next two run only when code calls them directly.
     */
    fun onFullVideoAdLoad() {
    }

    fun onFullVideoCached() {
    }

    fun onFullVideoLoadFail(adError: AdError) {
    }

    override fun onFullVideoAdShow() {
    }

    override fun onFullVideoAdClick() {
    }

    override fun onFullVideoAdClosed() {
    }

    override fun onVideoError(adError: AdError) {
    }

    override fun onSkippedVideo() {
    }

    /**
     * This is the listener's own load-failure callback, and it does not forward to
     * onFullVideoLoadFail.
     */
    override fun onFullVideoLoadError(adError: AdError) {
    }

    override fun onRewardVerify(rewardItem: RewardItem) {
    }

    override fun onVideoComplete() {
    }

    override fun onFullVideoCachedDone() {
    }

    override fun onFullVideoAdLoadDone() {
    }
}
