// Stands in for the GroMore (com.bytedance.msdk) ad SDK's AdError: the code and message of a failed
// load or show.
package com.bytedance.msdk.api;

public class AdError {
    /** The SDK has not finished initialising (its config has not loaded). */
    public static final int ERROR_CODE_NOT_INIT = 1;
    /** The ad was created without an ad unit id. */
    public static final int ERROR_CODE_NO_AD_UNIT = 2;
    /** The ad was destroyed before it loaded. */
    public static final int ERROR_CODE_DESTROYED = 3;
    /** Show was called on an ad that has not loaded or was already shown. */
    public static final int ERROR_CODE_NOT_READY = 4;

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
