// Stands in for the GroMore (com.bytedance.msdk) ad SDK's GMInterstitialAdListener: the events of a
// shown interstitial.
package com.bytedance.msdk.api.v2.ad.interstitial;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialAdListener {
    void onInterstitialShow();

    void onInterstitialShowFail(AdError adError);

    void onInterstitialClosed();
}
