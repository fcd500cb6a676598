// Stands in for the GroMore (com.bytedance.msdk) ad SDK's GMNativeExpressAdListener: the render and
// show events of an express (SDK-drawn) native ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(float width, float height);
}
