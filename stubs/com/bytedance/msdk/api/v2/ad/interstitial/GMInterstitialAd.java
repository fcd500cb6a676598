// Stands in for the GroMore (com.bytedance.msdk) ad SDK's GMInterstitialAd: loads on the main looper;
// when shown: show, then close (or show-fail when it is not ready).
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public class GMInterstitialAd extends GMBaseAd {
    private GMInterstitialAdListener listener;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotInterstitial adSlot, GMInterstitialAdLoadCallback callback) {
        load(new LoadResult() {
            @Override
            public void onLoaded() {
                callback.onInterstitialLoad();
            }

            @Override
            public void onFail(AdError error) {
                callback.onInterstitialLoadFail(error);
            }
        });
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final GMInterstitialAdListener l = listener;
        if (!takeForShow()) {
            if (l != null) post(() -> l.onInterstitialShowFail(new AdError(AdError.ERROR_CODE_NOT_READY, "ad not ready")));
            return;
        }
        if (l == null) return;
        // Show and close are posted back to back without anyone watching, unlike the real SDK,
        // where the close event waits for the user to shut the ad.
        postInOrder(l::onInterstitialShow, l::onInterstitialClosed);
    }
}
