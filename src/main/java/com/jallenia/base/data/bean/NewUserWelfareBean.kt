package com.jallenia.base.data.bean

import com.google.gson.annotations.SerializedName as JsonName

/**
 * seeVideoTime is read from the JSON key "seeVideo".
 */
data class NewUserWelfareBean(
    @JsonName("receiveStatus") var receiveStatus: Int,
    @JsonName("rewardPoint") val rewardPoint: Int,
    @JsonName("seeVideo") val seeVideoTime: Int,
)
