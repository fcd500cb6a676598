package unnamed

import com.bytedance.msdk.api.v2.GMMediationAdSdk

/**
 * Both checks are read on every call and nothing is cached, so the result turns true once the SDK
 * config arrives.
 */
object AdConfig {

    /** Ads are on in the app config and the ad SDK has loaded its own config. */
    fun isConfigReady(): Boolean = AdCacheManager.isAdEnabled() && GMMediationAdSdk.configLoadSuccess()
}
