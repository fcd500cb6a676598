/*
 * Holds app settings as a data class in which every field has a default, so a no-argument instance
 * is possible and any field left unset keeps its built-in value.
 */
package com.jallenia.base.data.bean

/**
 * The fields are var, so the settings can change in place after construction, and equals and
 * hashCode compare only these constructor fields.
 */
data class AppConfigBean(
    //是否开启广告
    var advertising: Int = 1,
    //新人礼时间 - 秒
    var earnCustomerSeconds: Long = 0,
    var withdrawParams: ArrayList<WithdrawItem> = arrayListOf(),
    //插屏弹窗间隔时间 - 秒
    var nextInsertDelaySeconds: Int = 600,
    //切后台刷新间隔时间 - 秒
    var nextInfoDelaySeconds: Int = 6000,
    //自动提现间隔时间 - 秒
    var withdrawDelaySeconds: Int = 600,
    //新人礼币
    var newGiftMoney: String = "",
    //40天气间隔时间 - 秒
    var fortyWeatherSeconds: Int = 24 * 3600,
    //成语学习起点金币
    var idiomStandardPoint: Int = 200,
    var idiomExtraOnePoint: Int = 2000,
    var idiomExtraTwoPoint: Int = 5000,
    var idiomExtraThreePoint: Int = 10000,
    //诗词大学题档金币
    var answerStandardPoint: Int = 200,
    var answerExtraOnePoint: Int = 2000,
    var answerExtraTwoPoint: Int = 5000,
    var answerExtraThreePoint: Int = 10000,
    //成语学习每日挑战次数
    var idiomDailyLimit: Int = 20,
    //成语学习闯关奖励金币
    var idiomExtraRewardParams: ArrayList<IdiomExtraRewardParams> = arrayListOf(),
    //是否开启审核合规广告
    var needAdLegal: Int = 0,
    var city: String = "",

    ) {

    companion object {
        const val weiXinID = "WEIXIN_APP_ID_PLACEHOLDER"
        /**
         * Mutable and shared by all instances through the companion, and null until some code
         * assigns it.
         */
        var id: String? = null
    }

    /**
     * Has a no-argument constructor, and both counts start at zero until they are set.
     */
    class IdiomExtraRewardParams {
        var rewardPoint = 0 // 奖励金币
        var successGuessNum = 0 // 达成成功数
    }
}
