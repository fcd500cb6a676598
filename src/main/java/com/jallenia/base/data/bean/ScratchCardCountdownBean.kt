/*
 * Mutable holder for a scratch-card countdown value and its flag.
 */
package com.jallenia.base.data.bean

class ScratchCardCountdownBean {
    //倒计时
    var countdown:Long= 0
    //倒计时状态
    var countdownStatus:Boolean = false
}
