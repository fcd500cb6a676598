// Stands in for the GroMore (com.bytedance.msdk) ad SDK's GMSplashAd: loads on the main looper; when
// shown it puts a simple view into the container, reports the show and then dismisses.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd extends GMBaseAd {
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash adSlot, GMSplashAdLoadCallback callback) {
        load(new LoadResult() {
            @Override
            public void onLoaded() {
                callback.onSplashAdLoadSuccess();
            }

            @Override
            public void onFail(AdError error) {
                callback.onSplashAdLoadFail(error);
            }
        });
    }

    public void showAd(ViewGroup container) {
        final GMSplashAdListener l = listener;
        if (!takeForShow()) {
            if (l != null) post(() -> l.onAdShowFail(new AdError(AdError.ERROR_CODE_NOT_READY, "ad not ready")));
            return;
        }
        TextView view = new TextView(container.getContext());
        view.setText("开屏广告");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.DKGRAY);
        view.setTextColor(Color.WHITE);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (l == null) return;
        // Dismiss follows the show straight away with no countdown, unlike a real splash ad, which
        // dismisses after its countdown, a skip or a click.
        postInOrder(l::onAdShow, l::onAdDismiss);
    }
}
