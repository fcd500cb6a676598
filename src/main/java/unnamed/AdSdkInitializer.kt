/*
 * Initializes the GroMore mediation ad SDK at most once per process; the public initialize
 * delegates to initSdk. initSdk checks the initialized flag, builds a GMAdConfig from the user ID,
 * channel, device ID, app name and privacy config, and passes it to GMMediationAdSdk.initialize.
 * AdPrivacyConfig answers the SDK's location and phone-state checks from the stored agreement
 * flag.
 */
package unnamed

import android.content.Context
import com.bytedance.msdk.api.v2.GMAdConfig
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMPangleOption
import com.bytedance.msdk.api.v2.GMPrivacyConfig
import com.jallenia.base.R

/**
 * GroMore 聚合广告SDK初始化器（统一入口，内部做幂等控制）。
 */
object AdSdkInitializer {

    /**
     * Set only after GMMediationAdSdk.initialize returns, so if that call throws, the flag stays
     * false and the next initialize call tries again.
     */
    private var initialized = false

    /**
     * 构建聚合广告初始化配置。
     */
    private fun buildAdConfig(context: Context): GMAdConfig {
        // User ID and channel are read only when the config is first built, so values changed
        // after a successful init do not reach the SDK through this class.
        val userInfoForSegment = GMConfigUserInfoForSegment().apply {
            userId = UserInfoStore.getUserId()
            channel = AppInfo.getChannel()
        }

        return GMAdConfig.Builder()
            .setAppId("YOUR_APP_ID") // 应用ID
            .setAppName(context.getString(R.string.app_name))
            .setOpenAdnTest(false)
            .setPublisherDid(DeviceIdHelper.deviceId())
            .setDebug(false)
            .setPrivacyConfig(AdPrivacyConfig())
            .setConfigUserInfoForSegment(userInfoForSegment)
            .setPangleOption(
                GMPangleOption.Builder()
                    .setIsPaid(false)
                    .setIsUseTextureView(true)
                    .setTitleBarTheme(1)
                    .setAllowShowNotify(true)
                    .setAllowShowPageWhenScreenLock(true)
                    .setDirectDownloadNetworkType(1, 4, 5, 3, 2, 6)
                    .setNeedClearTaskReset()
                    .build()
            )
            .build()
    }

    /**
     * 实际初始化聚合广告SDK（仅执行一次）。
     */
    private fun initSdk(context: Context) {
        if (initialized) return
        GMMediationAdSdk.initialize(context, buildAdConfig(context))
        initialized = true
    }

    /**
     * 统一初始化入口。
     */
    fun initialize(context: Context) {
        initSdk(context)
    }

    /**
     * 隐私配置（根据本地同意状态决定是否允许定位/手机状态）。
     */
    class AdPrivacyConfig : GMPrivacyConfig() {
        override fun isCanUseLocation(): Boolean {
            // Both checks read the same "is_accept_agreement" entry with false as the default, so
            // they give the same answer for the same stored value.
            return KeyValueStore.get("is_accept_agreement", false) as Boolean
        }

        override fun isCanUsePhoneState(): Boolean {
            return KeyValueStore.get("is_accept_agreement", false) as Boolean
        }
    }
}
