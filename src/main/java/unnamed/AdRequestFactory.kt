/*
 * Turns one AdSlotConfig.Slot into the mediation SDK's request object for a reward video, a
 * full-screen video, an interstitial or a native ad. Only the reward request also carries the
 * slot's reward name and amount; the other three use just its user id.
 */
package unnamed

import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo

/**
 * 构建激励视频、全屏视频、插屏和信息流的广告请求。
 */
object AdRequestFactory {

    /**
     * The reward name and amount pass through unchanged from the slot.
     */
    fun rewardSlot(slot: AdSlotConfig.Slot): GMAdSlotRewardVideo = GMAdSlotRewardVideo.Builder()
        .setUserID(slot.userId)
        .setRewardName(slot.rewardName)
        .setRewardAmount(slot.rewardAmount)
        .build()

    fun fullVideoSlot(slot: AdSlotConfig.Slot): GMAdSlotFullVideo = GMAdSlotFullVideo.Builder()
        .setUserID(slot.userId)
        .build()

    fun interstitialSlot(slot: AdSlotConfig.Slot): GMAdSlotInterstitial = GMAdSlotInterstitial.Builder()
        .setUserID(slot.userId)
        .build()

    /**
     * width 为 dp，高度 0 表示按广告内容自适应。
     */
    fun nativeSlot(width: Number, slot: AdSlotConfig.Slot): GMAdSlotNative = GMAdSlotNative.Builder()
        .setUserID(slot.userId)
        .setImageAdSize(width.toInt(), 0)
        .setAdCount(1)
        .build()
}
