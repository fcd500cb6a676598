// Stands in for the GroMore (com.bytedance.msdk) ad SDK's GMRewardAd: loads on the main looper
// (loaded, then cached); when shown it plays through: show, reward verified with the reward the
// request's slot named, video complete, close.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.AdError;

public class GMRewardAd extends GMBaseAd {
    private GMAdSlotRewardVideo slot;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        slot = adSlot;
        load(new LoadResult() {
            @Override
            public void onLoaded() {
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }

            @Override
            public void onFail(AdError error) {
                callback.onRewardVideoLoadFail(error);
            }
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        if (!takeForShow()) return;
        final GMRewardedAdListener l = listener;
        if (l == null) return;
        final String name = slot.getRewardName();
        final float amount = slot.getRewardAmount();
        final RewardItem item = new RewardItem() {
            @Override
            public boolean rewardVerify() {
                return true;
            }

            @Override
            public float getAmount() {
                return amount;
            }

            @Override
            public String getRewardName() {
                return name;
            }
        };
        // The whole sequence runs at once, with the reward always verified, unlike the real SDK,
        // where these events follow the user's actual viewing.
        postInOrder(l::onRewardedAdShow, () -> l.onRewardVerify(item), l::onVideoComplete, l::onRewardedAdClosed);
    }
}
