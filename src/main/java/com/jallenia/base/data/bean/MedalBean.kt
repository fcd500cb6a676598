/*
 * One medal with icons, reward and title; the JSON key total fills maxProgress.
 */
package com.jallenia.base.data.bean

import com.google.gson.annotations.SerializedName

data class MedalBean(
    val icon: String,
    val iconGrey: String,
    var receiveStatus: Int,
    val rewardPoint: Int,
    val title: String,
    @SerializedName("total") val maxProgress: Int
)
