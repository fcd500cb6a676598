package com.jallenia.base.data.bean

import java.util.ArrayList

/**
 * 刮刮卡详情信息
 */
class ScratchCardListBean {
    /**
     * 倒计时
     */
    var scratchCardCountdown = ScratchCardCountdownBean()
    /**
     * 刮刮卡参数
     */
    var scratchCardParams = ArrayList<ScratchCardParamBean>()
}
