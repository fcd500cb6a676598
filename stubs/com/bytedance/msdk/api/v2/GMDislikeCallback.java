// Stands in for the GroMore (com.bytedance.msdk) ad SDK's GMDislikeCallback: the user's answer in a
// native ad's dislike dialog.
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onSelected(int position, String message);

    void onCancel();

    void onRefuse();

    void onShow();
}
