package com.jallenia.base.data.bean

/**
 * 提现记录
 */
 data class WithdrawItem(
    val point: Int,
    val access: Int,
    //金额
    val money: String,
    //提现单号
    val uniqueCode: String
)
