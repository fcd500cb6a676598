// Stands in for the GroMore (com.bytedance.msdk) ad SDK's RewardItem: the reward a watched reward
// video grants, as the ad request's slot named it.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    boolean rewardVerify();

    float getAmount();

    String getRewardName();
}
