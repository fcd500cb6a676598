/*
 * Serializable daily sign-in data holding counters, flags, points and two nested task lists, whose
 * element classes are also Serializable so the whole object graph serializes.
 */
package com.jallenia.base.data.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * 每日签到 bean
 */
class TaskCenterData : Serializable {
    //连续签到天数
    var continuityDays = 0

    var doubleSigned = 0

    var doubleSignedSecret: String = ""

    var money: String? = null
    var point = 0
    var signTaskList: ArrayList<SignTask>? = null
    /**
     * Starts as an empty list, unlike signTaskList, which stays null until assigned.
     */
    var pointDailyTaskList: ArrayList<PointDailyTask> = ArrayList()

    //签到状态
    var signed = 0

    class PointDailyTask : Serializable {
        var completeNumber = 0
        var desc: String? = null
        var point = 0
        var received = false
        var title: String? = null
        var total = 0
        var type = 0

    }

    class SignTask : Serializable {
        var days = 0
        var point : Int = 0

    }

}
