// Stands in for the GroMore (com.bytedance.msdk) ad SDK's GMFullVideoAd: loads on the main looper
// (loaded, then cached); when shown it plays through: show, video complete, close.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class GMFullVideoAd extends GMBaseAd {
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotFullVideo adSlot, GMFullVideoAdLoadCallback callback) {
        load(new LoadResult() {
            @Override
            public void onLoaded() {
                callback.onFullVideoAdLoad();
                callback.onFullVideoCached();
            }

            @Override
            public void onFail(AdError error) {
                callback.onFullVideoLoadFail(error);
            }
        });
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored in this stub; the real SDK plays the video full screen over it.
     */
    public void showFullAd(Activity activity) {
        if (!takeForShow()) return;
        final GMFullVideoAdListener l = listener;
        if (l == null) return;
        postInOrder(l::onFullVideoAdShow, l::onVideoComplete, l::onFullVideoAdClosed);
    }
}
