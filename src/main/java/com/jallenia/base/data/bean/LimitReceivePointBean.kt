/*
 * Pairs one gold-receipt record with a mutable flag for the next receipt.
 */
package com.jallenia.base.data.bean

data class LimitReceivePointBean(
    var nextReceive: Boolean,
    val pointInfo: ReceiveGoldData
)
