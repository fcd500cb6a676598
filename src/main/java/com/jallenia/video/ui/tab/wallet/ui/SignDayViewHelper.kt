package com.jallenia.video.ui.tab.wallet.ui

import android.view.View
import android.widget.TextView
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.video.R
import unnamed.CoinConverter

/**
 * Draws the seven-day sign strip: each day's points, the days signed in a row, and today's day
 * while its sign-in can still be doubled.
 */
object SignDayViewHelper {
    /**
     * The views list must not be empty, because coerceIn(0, -1) throws. For example,
     * continuityDays 9 over 7 views gives 7 signed and today at index 6, while 0 gives none signed
     * and today at 0.
     */
    fun bindSignDays(views: List<View>, data: TaskCenterData) {
        // Days past the seventh stay on the last view, as the wallet's tap handling does.
        val signedDays = data.continuityDays.coerceIn(0, views.size)
        val todayIndex = (data.continuityDays - 1).coerceIn(0, views.size - 1)
        views.forEachIndexed { index, view ->
            val point = data.signTaskList?.getOrNull(index)?.point ?: 0
            // Doubling is offered only when today is signed and not yet doubled.
            val canDouble = index == todayIndex && data.signed == 1 && data.doubleSigned == 0
            (view as TextView).text = if (canDouble) {
                "第${index + 1}天\n翻倍"
            } else {
                "第${index + 1}天\n${CoinConverter.calcAmount(point)}"
            }
            view.isSelected = index < signedDays
            view.setBackgroundResource(
                when {
                    canDouble -> R.drawable.wallet_sign_day_today
                    index < signedDays -> R.drawable.wallet_sign_day_signed
                    else -> R.drawable.wallet_sign_day_unsigned
                }
            )
        }
    }
}
