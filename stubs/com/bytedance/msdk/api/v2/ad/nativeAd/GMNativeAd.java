// Stands in for the GroMore (com.bytedance.msdk) ad SDK's GMNativeAd: one loaded native ad. Its
// express view is a plain view as wide as the request asked; render() reports render success
// (with that size) and then the show. It has no image creative.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMNativeAd extends GMBaseAd {
    private final Context context;
    private final int widthDp;
    private final int heightDp;
    private View expressView;
    private GMNativeExpressAdListener listener;
    private GMDislikeCallback dislikeCallback;

    GMNativeAd(Context context, String adUnitId, int widthDp, int heightDp) {
        super(adUnitId);
        this.context = context;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public View getExpressView() {
        if (expressView == null) {
            TextView view = new TextView(context);
            view.setText("广告");
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.LTGRAY);
            view.setTextColor(Color.DKGRAY);
            float density = context.getResources().getDisplayMetrics().density;
            view.setMinHeight((int) ((heightDp > 0 ? heightDp : widthDp / 3) * density));
            expressView = view;
        }
        return expressView;
    }

    public String getImageUrl() {
        return null;
    }

    public String getActionText() {
        return "查看详情";
    }

    public String getSource() {
        return null;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    public void render() {
        final GMNativeExpressAdListener l = listener;
        if (l == null) return;
        getExpressView();
        postInOrder(() -> l.onRenderSuccess(widthDp, heightDp), l::onAdShow);
    }

    // Nothing plays in the stand-in's view, so there is nothing to pause or resume.
    public void onPause() {
    }

    public void resume() {
    }
}
