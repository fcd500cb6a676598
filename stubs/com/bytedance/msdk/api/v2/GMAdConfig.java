// Stands in for the GroMore (com.bytedance.msdk) ad SDK's GMAdConfig and its Builder: the settings
// GMMediationAdSdk.initialize is given.
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    private final String appId;
    private final String appName;
    private final boolean openAdnTest;
    private final String publisherDid;
    private final boolean debug;
    private final GMPrivacyConfig privacyConfig;
    private final GMConfigUserInfoForSegment userInfoForSegment;
    private final GMPangleOption pangleOption;

    private GMAdConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        openAdnTest = builder.openAdnTest;
        publisherDid = builder.publisherDid;
        debug = builder.debug;
        privacyConfig = builder.privacyConfig;
        userInfoForSegment = builder.userInfoForSegment;
        pangleOption = builder.pangleOption;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean openAdnTest;
        private String publisherDid;
        private boolean debug;
        private GMPrivacyConfig privacyConfig;
        private GMConfigUserInfoForSegment userInfoForSegment;
        private GMPangleOption pangleOption;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setOpenAdnTest(boolean openAdnTest) {
            this.openAdnTest = openAdnTest;
            return this;
        }

        public Builder setPublisherDid(String publisherDid) {
            this.publisherDid = publisherDid;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) {
            this.privacyConfig = privacyConfig;
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment userInfo) {
            this.userInfoForSegment = userInfo;
            return this;
        }

        public Builder setPangleOption(GMPangleOption pangleOption) {
            this.pangleOption = pangleOption;
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig(this);
        }
    }
}
