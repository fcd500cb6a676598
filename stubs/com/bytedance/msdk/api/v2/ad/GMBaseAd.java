// Stands in for the GroMore (com.bytedance.msdk) ad SDK's common ad base: an ad unit that loads on the
// main looper (once the SDK config has loaded and the ad has a unit id), is ready until shown, and
// reports what served it. No ad network is behind it: it serves itself at no eCPM.
package com.bytedance.msdk.api.v2.ad;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.ArrayList;
import java.util.List;

public abstract class GMBaseAd {
    protected final String adUnitId;
    private boolean ready;
    private boolean destroyed;
    private final List<String> loadInfos = new ArrayList<>();

    protected GMBaseAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected interface LoadResult {
        void onLoaded();

        void onFail(AdError error);
    }

    /** Loads on the main looper and reports the result there. */
    protected final void load(LoadResult result) {
        post(() -> {
            AdError error = null;
            if (destroyed) {
                error = new AdError(AdError.ERROR_CODE_DESTROYED, "ad destroyed");
            } else if (!GMMediationAdSdk.configLoadSuccess()) {
                error = new AdError(AdError.ERROR_CODE_NOT_INIT, "sdk config not loaded");
            } else if (adUnitId == null || adUnitId.isEmpty()) {
                error = new AdError(AdError.ERROR_CODE_NO_AD_UNIT, "no ad unit id");
            }
            loadInfos.add("adUnitId=" + adUnitId + ", " + (error == null ? "loaded" : error.toString()));
            if (error == null) {
                ready = true;
                result.onLoaded();
            } else {
                result.onFail(error);
            }
        });
    }

    /** Takes the ad for one show: false when it has not loaded, was shown already or was destroyed. */
    protected final boolean takeForShow() {
        if (!ready || destroyed) return false;
        ready = false;
        return true;
    }

    /** Runs the steps one after another, each in its own turn of the main looper. */
    protected final void postInOrder(Runnable... steps) {
        postStep(steps, 0);
    }

    private void postStep(Runnable[] steps, int index) {
        if (index >= steps.length) return;
        post(() -> {
            if (destroyed) return;
            steps[index].run();
            postStep(steps, index + 1);
        });
    }

    protected final void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }

    /**
     * Fixed at 0; the real SDK names the network that served the ad.
     */
    public int getAdNetworkPlatformId() {
        return 0;
    }

    /**
     * Gives back its own unit id; the real SDK gives the serving network's slot id.
     */
    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }

    public List<String> getAdLoadInfoList() {
        return new ArrayList<>(loadInfos);
    }
}
