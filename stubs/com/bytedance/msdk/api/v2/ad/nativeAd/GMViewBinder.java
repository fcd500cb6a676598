// Stands in for the GroMore (com.bytedance.msdk) ad SDK's GMViewBinder and its Builder: which views of
// an app layout show a self-drawn native ad's parts.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMViewBinder {
    public final int layoutId;
    public final int sourceId;
    public final int mainImageId;
    public final int callToActionId;

    private GMViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        sourceId = builder.sourceId;
        mainImageId = builder.mainImageId;
        callToActionId = builder.callToActionId;
    }

    public static class Builder {
        private final int layoutId;
        private int sourceId;
        private int mainImageId;
        private int callToActionId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder sourceId(int sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder mainImageId(int mainImageId) {
            this.mainImageId = mainImageId;
            return this;
        }

        public Builder callToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        public GMViewBinder build() {
            return new GMViewBinder(this);
        }
    }
}
