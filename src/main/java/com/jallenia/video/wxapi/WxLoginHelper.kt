/*
 * Asks WeChat for authorization in the snsapi_userinfo scope, passing the caller's state through.
 * The callback's second argument is dropped, and MineTab.onWechatAuthEvent logs in with the posted
 * code.
 */
package com.jallenia.video.wxapi

import org.greenrobot.eventbus.EventBus
import unnamed.AppInfo
import unnamed.WechatAuthEvent
import wechat.WeChatAuthService

/**
 * 微信登录：发起授权请求，授权码以 WechatAuthEvent 发给订阅者。
 */
class WxLoginHelper {

    fun login(state: String) {
        WeChatAuthService.sendAuth(AppInfo.getContext(), "snsapi_userinfo", state) { code, _ ->
            EventBus.getDefault().post(WechatAuthEvent(code))
        }
    }
}
