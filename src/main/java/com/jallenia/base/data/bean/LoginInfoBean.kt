/*
 * Holds the logged-in user's profile, balances, flags and tokens as mutable fields with defaults.
 */
package com.jallenia.base.data.bean

class LoginInfoBean {
    /**
     * 提现状态
     */
    var hasWithdraw = 0

    /**
     * 点数
     */
    var point = 0

    /**
     * 绑定微信
     */
    var bindWechat = 0

    /**
     * 昵称
     */
    var nickname: String? = null

    /**
     * Defaults to an empty string rather than null, unlike the profile strings.
     */
    var id = ""

    /**
     * 连续签到天数
     */
    var continuityDays = 0

    /**
     * 有效期
     */
    var valid = 0

    /**
     * 绑定手机号码
     */
    var bindMobile = 0

    /**
     * 金额
     */
    var money = 0f

    /**
     * 头像图片地址
     */
    var headimgurl: String? = null

    /**
     * 手机号码
     */
    var mobile: String? = null

    /**
     * Empty until assigned, while refreshToken below stays nullable.
     */
    var token = ""

    /**
     * 邀请码
     */
    var inviteCode: String? = null

    /**
     * 刷新 token
     */
    var refreshToken: String? = null
}
