/*
 * Sorts lottery entries into ongoing, not-started and ended lists, each starting empty rather than
 * null.
 */
package com.jallenia.base.data.bean

import java.util.ArrayList

class LotteryData {
    var ongoingLotteryVoList = ArrayList<LotteryItem>()
    var notStartLotteryVoList = ArrayList<LotteryItem>()
    var endLotteryVoList = ArrayList<LotteryItem>()


    /**
     * One lottery entry; times are Long values and counters default to zero.
     */
    class LotteryItem {
        var id = "" //抽奖id
        var ealTime = 0L //结束抽奖时间戳
        var type = 0 //开奖配置类型
        var lotteryImage = ""
        var lotteryTitle = ""
        var lotteryPrice = ""
        var winnerNumber = 0 //可中奖人数
        var lotteryTime =
            0L //开奖时间
        var lotteryTimeDesc = "" //开奖时间描述
        // Kept as an Int flag rather than a Boolean, zero by default.
        var joined = 0 //是否已参与
        var accessVideoNumber = 0 //已参与抽奖视频次数
        var extraVideoPoint = 0 //对应视频次数获取的额外积分
        var videoCounts = 0 //需参与抽奖视频次数
        var ticketList = ArrayList<String>() //抽奖券
        var phaseNumber = 0 //期号
    }
}
