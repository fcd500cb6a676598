package unnamed

import com.jallenia.base.data.bean.ScratchCardListBean

/** Login state changed: 0 after a login, -1 after a logout. */
class LoginStatusEvent(val status: Int)

/**
 * Carries no data; the event type alone signals a completed sign-in.
 */
class SignSuccessEvent

/**
 * Kept apart from SignSuccessEvent so that listeners can tell a double sign-in from a plain one.
 */
class DoubleSignSuccessEvent

/** Asks the main screen to run its sign-in check. */
class RequestSignInEvent

/** The float red packet is ready: the wallet claims its first claimable float package. */
class FloatVideoRewardEvent

/** A scratch card was scratched: the card list reloads and the scratch task counts one more. */
class UpdateGuaCardsEvent

/** The daily news-reading task was completed once more. */
class NewsTaskUpdateEvent

/** The daily novel-reading task was completed once more. */
class NovelTaskUpdateEvent

/** The scratch-card list the card screen loaded. */
class ScratchCardDataUpdateEvent(val data: ScratchCardListBean)

/** One more minute of short video was watched. */
class VideoTimerTickEvent

/** The WeChat sign-in answered with this auth code. */
class WechatAuthEvent(val code: String)
