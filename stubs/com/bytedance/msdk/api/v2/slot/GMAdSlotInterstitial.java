// Stands in for the GroMore (com.bytedance.msdk) ad SDK's GMAdSlotInterstitial: an interstitial
// request.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitial {
    private final String userID;

    private GMAdSlotInterstitial(Builder builder) {
        userID = builder.userID;
    }

    public static class Builder {
        private String userID = "";

        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        public GMAdSlotInterstitial build() {
            return new GMAdSlotInterstitial(this);
        }
    }
}
