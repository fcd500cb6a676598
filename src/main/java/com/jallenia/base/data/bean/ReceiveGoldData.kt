/*
 * Gold-receipt state holding earnings, status and double-point fields, defaulting to zero or
 * empty.
 */
package com.jallenia.base.data.bean

class ReceiveGoldData {
    //是否可看激励视频翻倍
    var accessDoublePoint = 0
    var accountType = 0

    //收益金币
    var point = 0
    var receivePoint = 0
    var status = 0

    //今日收益总值
    var todayPoint = 0
    var doublePointSecret = ""
    var ticketCode = ""
    var money = ""
}
