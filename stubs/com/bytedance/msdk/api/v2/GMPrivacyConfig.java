// Stands in for the GroMore (com.bytedance.msdk) ad SDK's GMPrivacyConfig: what the app lets the
// SDK read; the app overrides the answers.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }
}
