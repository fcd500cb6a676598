package com.jallenia.base.data.bean

import java.util.ArrayList

/**
 * 刮刮卡参数
 */
data class ScratchCardParamBean (
    //额外奖励随机区间
    var extraRewardRandomInterval:ArrayList<Int>,
    //刮刮卡id
    var id:String,
    //刮刮卡图片
    var img:String,
    //奖励积分
    var rewardPoint:Int,
    //奖励模式
    var rewardType:Int,
    //状态
    var status:Int
)
