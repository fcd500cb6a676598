// Stands in for the GroMore (com.bytedance.msdk) ad SDK's GMUnifiedNativeAd: the loader of native
// ads; loads on the main looper as many ads as the request asks for.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd extends GMBaseAd {
    private final Context context;
    private final List<GMNativeAd> ads = new ArrayList<>();

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        super(adUnitId);
        this.context = context;
    }

    public void loadAd(GMAdSlotNative adSlot, GMNativeAdLoadCallback callback) {
        load(new LoadResult() {
            @Override
            public void onLoaded() {
                List<GMNativeAd> loaded = new ArrayList<>();
                // This always gives exactly getAdCount() ads, unlike the real SDK, which may fill
                // fewer ads than the request asks for.
                for (int i = 0; i < adSlot.getAdCount(); i++) {
                    loaded.add(new GMNativeAd(context, adUnitId, adSlot.getWidth(), adSlot.getHeight()));
                }
                ads.addAll(loaded);
                callback.onAdLoaded(loaded);
            }

            @Override
            public void onFail(AdError error) {
                callback.onAdLoadedFail(error);
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        for (GMNativeAd ad : ads) ad.destroy();
        ads.clear();
    }
}
