package com.jallenia.base.data.bean

import java.util.ArrayList

/**
 * 提现记录
 */
class WithdrawRecord {
    //是否已领取积分
    var isReceivePoint:Boolean = false
    //提现单号
    var uniqueCodeList = ArrayList<String>()
}
