// Stands in for the GroMore (com.bytedance.msdk) ad SDK's GMAdSlotFullVideo: a full-screen video
// request.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotFullVideo {
    private final String userID;

    private GMAdSlotFullVideo(Builder builder) {
        userID = builder.userID;
    }

    public static class Builder {
        private String userID = "";

        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        public GMAdSlotFullVideo build() {
            return new GMAdSlotFullVideo(this);
        }
    }
}
