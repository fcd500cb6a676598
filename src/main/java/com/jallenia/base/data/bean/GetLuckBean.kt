package com.jallenia.base.data.bean

/**
 * Both point and receivePoint hold coins; timeSlot is 0 morning, 1 noon, 2 evening.
 */
class GetLuckBean {
    //领取红包信息
    var point = 0 //红包金币
    var money = 0.0 //红包金额
    var index = 0 //第几个红包
    var timeSlot = 0 //时段 0早 1午 2晚
    var mobileFragment = 0 //碎片 1能领取 0不可领取
    var receiveMobileFragment = 0 //碎片数
    var receivePoint = 0 //红包金币
}
