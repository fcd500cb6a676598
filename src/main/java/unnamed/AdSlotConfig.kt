/*
 * Each currentSlot call reads the user id from UserInfoStore anew; the reward name and amount are
 * fixed.
 */
package unnamed

/**
 * 广告请求的公共参数：当前用户，以及激励视频发放的奖励名称和数量。
 */
object AdSlotConfig {

    class Slot(val userId: String, val rewardName: String, val rewardAmount: Int)

    fun currentSlot(): Slot = Slot(UserInfoStore.getUserId(), "金币", 1)
}
