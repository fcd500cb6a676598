/*
 * Tests the page of five daily reward days against the server's barrier progress. A day counts as
 * opened when its background is dimmed to alpha 178, and the server's continuityNumber gives the
 * number of opened days. Tests set that count with direct barrier calls, open the page, and then
 * compare the dimmed days, the balance text and the reward dialog with the server.
 */
package com.jallenia.video.ui.medal

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.jallenia.base.data.net.api
import com.jallenia.video.AppTestBase
import com.jallenia.video.R
import com.jallenia.video.ui.earn.activity.RemoveRedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AdCacheManager
import unnamed.MoneyFormatter
import java.time.Duration

class RemoveRedActivityTest : AppTestBase() {


    private fun serverDays() = data { api.barrierProgress(hashMapOf()) }.continuityNumber

    private val dayIds = listOf(R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5)

    private fun open(): Activity = Robolectric.buildActivity(RemoveRedActivity::class.java).setup().get()

    /** Opened days are dimmed; the rest are drawn in full. */
    private fun opened(activity: Activity, day: Int) =
        activity.findViewById<View>(dayIds[day]).background.alpha == 178

    /** The reward dialog, which the page shows a moment after the reward. */
    private fun rewardDialog() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        .let { ShadowDialog.getLatestDialog() }

    @Test
    fun openingShowsTheServersDayCount() {
        loginAsTourist()
        // Two barrier calls on the server give the page a count of 2 before it opens.
        repeat(2) { data { api.barrier(hashMapOf()) }.point }
        // no reward video, so the page stays on the server's count
        AdCacheManager.setAdState(2)
        val activity = open()
        waitUntil { opened(activity, 0) }
        val days = serverDays()
        // With 2 days, days 1 and 2 must be dimmed and days 3 to 5 drawn in full; the next day's
        // background must come from the normal drawable.
        for (day in dayIds.indices) assertEquals("day ${day + 1}", day < days, opened(activity, day))
        assertEquals(R.drawable.storm_bg_normal,
            shadowOf(activity.findViewById<View>(dayIds[days]).background).createdFromResId)
    }

    @Test
    fun aRewardPaysTheServersPointsAndMovesToTheNextDay() {
        loginAsTourist()
        initAds()
        val before = serverPoint()
        val activity = open()
        // the page starts the day's reward video itself
        waitUntil { opened(activity, 0) }
        // With ads initialised, the page plays the day's reward itself, so the count goes from 0
        // to 1 with no click.
        assertEquals(1, serverDays())
        val after = serverPoint()
        assertTrue(after > before)
        assertEquals(after.toString(), activity.findViewById<TextView>(R.id.tv_point).text.toString())
        val dialog = rewardDialog()
        assertTrue(dialog.isShowing)
        // The dialog shows the reward divided by 10000 and passed through MoneyFormatter; a
        // 2000-point reward is formatted from 0.2.
        assertEquals(MoneyFormatter.format((after - before) / 10000f),
            dialog.findViewById<TextView>(R.id.tv_receive_number).text.toString())

        // the dialog's button plays the next day's video
        AdCacheManager.rewardLoadTime = 0L
        dialog.findViewById<View>(R.id.iv_receive_dialog_click).performClick()
        waitUntil { opened(activity, 1) }
        assertEquals(2, serverDays())
        assertEquals(serverPoint().toString(), activity.findViewById<TextView>(R.id.tv_point).text.toString())
    }

    @Test
    fun theFifthDayShowsTheLastDayPrize() {
        loginAsTourist()
        // Four barriers come first, so the page's own reward opens the fifth and last day.
        repeat(4) { data { api.barrier(hashMapOf()) }.point }
        initAds()
        val activity = open()
        val lastDay = activity.findViewById<TextView>(R.id.tv_last_day)
        waitUntil { lastDay.visibility == View.VISIBLE }
        assertEquals(5, serverDays())
        assertTrue(lastDay.text.endsWith("元"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_last_day).visibility)
        // the dialog says all days are open, and its button only closes it
        val dialog = rewardDialog()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_continuity).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.line_continuity_number).visibility)
        dialog.findViewById<View>(R.id.iv_receive_dialog_click).performClick()
        // On the last day the dialog's button only closes it and no further video starts.
        assertTrue(!dialog.isShowing)
    }
}
