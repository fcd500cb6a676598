/*
 * Lets a caller implement only the rewarded-video events it needs. The three load-stage methods
 * declared here and the four listener events all default to doing nothing.
 */
package unnamed

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener

/**
 * 激励视频回调：加载结果由 BaseVmActivity 转发，展示、奖励、关闭由广告回调；都可按需覆写。
 */
interface RewardAdListener : GMRewardedAdListener {

    fun onRewardVideoAdLoad() {
    }

    fun onRewardVideoCached() {
    }

    fun onRewardVideoLoadFail(adError: AdError) {
    }

    override fun onRewardedAdShow() {
    }

    /**
     * The place to grant the reward, since the other events only report progress.
     */
    override fun onRewardVerify(rewardItem: RewardItem) {
    }

    override fun onVideoComplete() {
    }

    override fun onRewardedAdClosed() {
    }
}
