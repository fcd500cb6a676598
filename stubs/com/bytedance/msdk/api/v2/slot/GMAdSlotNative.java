// Stands in for the GroMore (com.bytedance.msdk) ad SDK's GMAdSlotNative: a native (feed) ad request,
// with the ad's width and height in dp (0 height = as tall as the ad needs) and how many ads to load.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    private final String userID;
    private final int width;
    private final int height;
    private final int adCount;

    private GMAdSlotNative(Builder builder) {
        userID = builder.userID;
        width = builder.width;
        height = builder.height;
        adCount = builder.adCount;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private String userID = "";
        private int width;
        private int height;
        private int adCount = 1;

        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(this);
        }
    }
}
