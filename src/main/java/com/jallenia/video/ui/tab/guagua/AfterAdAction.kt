/*
 * Used as a no-argument function: it shows the detail activity's result dialog, then posts
 * UpdateGuaCardsEvent, which the list fragment handles by reloading its cards.
 */
package com.jallenia.video.ui.tab.guagua

import org.greenrobot.eventbus.EventBus
import unnamed.UpdateGuaCardsEvent

/**
 * 刮刮卡播放完广告之后的操作
 * @param activity 当前Activity
 */
internal class AfterAdAction(private val activity: GuaGuaDetailActivity):
    () -> Unit {

    override fun invoke() {
        activity.showResultDialog()
        // 设置界面刷新
        EventBus.getDefault().post(UpdateGuaCardsEvent())
    }
}
