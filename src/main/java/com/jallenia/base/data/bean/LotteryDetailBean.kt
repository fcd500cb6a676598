package com.jallenia.base.data.bean

import java.util.ArrayList

/**
 * Mirrors several LotteryItem fields for the detail view; defaults keep missing keys harmless.
 */
class LotteryDetailBean {
    var joinCustomerNumber = 0 //参与人数
    /**
     * Long timestamp; zero means not supplied.
     */
    var lotteryTime =
        0L //开奖时间
    var joinTicketNumber = 0 //参与抽奖券数
    var joined = 0 //是否已参与
    var extraVideoPoint = 0 //对应视频次数获取的额外积分
    var videoCounts = 0 //需参与抽奖视频次数
    var ticketList = ArrayList<String>() //抽奖券
    var winnerNumber = 0 //可中奖人数
    var lotteryImage = ""
    var lotteryTitle = ""
    var lotteryPrice = ""
    var lotteryTimeDesc = "" //开奖时间描述
    var accessVideoNumber = 0 //已参与抽奖视频次数
    var phaseNumber = 0 //期号
}
