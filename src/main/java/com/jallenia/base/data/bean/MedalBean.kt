package com.jallenia.base.data.bean

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The JSON key "total" is read into maxProgress.
 */
data class MedalBean(
    val icon: String,
    val iconGrey: String,
    var receiveStatus: Int,
    val rewardPoint: Int,
    val title: String,
    @JsonName("total") val maxProgress: Int
)
