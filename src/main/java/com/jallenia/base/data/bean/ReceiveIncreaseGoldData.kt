/*
 * Gson fills these renamed properties from the JSON keys pointInfo and thisReceiveMax.
 */
package com.jallenia.base.data.bean

import com.google.gson.annotations.SerializedName

data class ReceiveIncreaseGoldData(
    @SerializedName("pointInfo")
    val receiveGoldData:ReceiveGoldData?,
    @SerializedName("thisReceiveMax")
    val isReachedMax:Boolean

)
