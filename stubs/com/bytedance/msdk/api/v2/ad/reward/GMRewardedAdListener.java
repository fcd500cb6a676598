// Stands in for the GroMore (com.bytedance.msdk) ad SDK's GMRewardedAdListener: the events of a shown
// reward video.
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.reward.RewardItem;

public interface GMRewardedAdListener {
    void onRewardedAdShow();

    void onRewardVerify(RewardItem rewardItem);

    void onVideoComplete();

    void onRewardedAdClosed();
}
