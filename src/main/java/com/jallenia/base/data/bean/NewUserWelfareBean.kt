/*
 * New-user reward state; the JSON key seeVideo fills seeVideoTime, and receiveStatus stays
 * mutable.
 */
package com.jallenia.base.data.bean

import com.google.gson.annotations.SerializedName

data class NewUserWelfareBean(
    @SerializedName("receiveStatus") var receiveStatus: Int,
    @SerializedName("rewardPoint") val rewardPoint: Int,
    @SerializedName("seeVideo") val seeVideoTime: Int,
)
