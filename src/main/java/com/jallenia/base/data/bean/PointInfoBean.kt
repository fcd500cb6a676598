/*
 * Serializable point-reward result; strings default to empty and counts to zero.
 */
package com.jallenia.base.data.bean

import java.io.Serializable

class PointInfoBean : Serializable {
    var point = 0

    //收益金额
    var money = ""

    //券码
    var ticketCode = ""

    //双倍积分密钥
    var doublePointSecret = ""

    //领取点数
    var receivePoint = 0

    //是否可看激励视频翻倍
    var accessDoublePoint = 0
}
