/*
 * Holds daily sign-in state and is Serializable, so Java serialization can pass it whole.
 */
package com.jallenia.base.data.bean

import java.io.Serializable

class CenterInfoBean : Serializable {
    var signed = 0//今天是否签过到，1证明签过了
    var continuityDays = 0//已签到天数
    var doubleSigned = 0//今天是否双倍签过到，1证明签过了
}
