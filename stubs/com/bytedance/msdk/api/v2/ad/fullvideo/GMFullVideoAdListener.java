// Stands in for the GroMore (com.bytedance.msdk) ad SDK's GMFullVideoAdListener: the events of a shown
// full-screen video, with the members the app's FullVideoAdCallback overrides.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMFullVideoAdListener {
    void onFullVideoAdShow();

    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onVideoError(AdError adError);

    void onSkippedVideo();

    void onFullVideoLoadError(AdError adError);

    void onRewardVerify(RewardItem rewardItem);

    void onVideoComplete();

    void onFullVideoCachedDone();

    void onFullVideoAdLoadDone();
}
