/*
 * Tests the wallet tab of the main screen: balance, sign-in days and task rows; the two float
 * packages and their cool-downs; the new-user welfare item that unlocks after watch ticks; and
 * task rows that open their screens. openWallet must run first in each test: it logs in, signs in
 * on the server, records the balance in signedPoint, optionally blocks the float packages by
 * writing cool-downs, then opens tab 2 and waits for the task list. The activity field it sets is
 * where the other tests read started intents from. Rows are read after forcing the task
 * RecyclerView through a full measure and layout.
 */
package com.jallenia.video.ui.tab.wallet

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.data.bean.TaskCenterData.PointDailyTask
import com.jallenia.base.data.net.api
import com.jallenia.video.AppTestBase
import com.jallenia.video.R
import com.jallenia.video.ui.main.MainActivity
import com.jallenia.video.ui.tab.wallet.ui.MedalActivity
import com.jallenia.video.ui.tab.wallet.ui.NewsActivity
import com.jallenia.video.ui.tab.wallet.ui.WalletFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.KeyValueStore
import unnamed.AdCacheManager
import unnamed.VideoTimerTickEvent

class WalletFragmentTest : AppTestBase() {

    private lateinit var activity: MainActivity
    /**
     * Server balance right after the sign-in; the first float reward is measured from it.
     */
    private var signedPoint = 0


    /**
     * A tourist who signed in today opens the wallet tab of the main screen. Unless [floatReady],
     * the float packages are cooling down, so the main screen's red packet does not claim one.
     */
    private fun openWallet(floatReady: Boolean = false): WalletFragment {
        loginAsTourist()
        data { api.doSign() }
        signedPoint = serverPoint()
        initAds()
        if (!floatReady) {
            // 600 is also the value a claim stores, as the float test checks, so both packages
            // look freshly claimed.
            KeyValueStore.put("float_package_cool_down_time_a", 600L)
            KeyValueStore.put("float_package_cool_down_time_b", 600L)
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.selectTab(2)
        idle()
        val wallet = activity.supportFragmentManager.fragments.filterIsInstance<WalletFragment>().single()
        // A missing adapter counts as zero items.
        waitUntil { tasks(wallet).adapter?.itemCount ?: 0 > 0 }
        return wallet
    }

    private fun text(wallet: WalletFragment, id: Int) = wallet.requireView().findViewById<TextView>(id).text.toString()
    private fun tasks(wallet: WalletFragment) = wallet.requireView().findViewById<RecyclerView>(R.id.rv_task)

    /** The task list laid out, and the row at [position]. */
    private fun taskRow(wallet: WalletFragment, position: Int): View {
        val rv = tasks(wallet)
        // A fixed 1080 px width and an unspecified height lay out every row, so a view holder
        // exists for any position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun rowOfType(wallet: WalletFragment, type: Int) =
        taskRow(wallet, data { api.getEarnPointInfo(hashMapOf()) }.pointDailyTaskList.indexOfFirst { it.type == type })

    @Test
    fun tabShowsServersBalanceSignDaysAndTasks() {
        val wallet = openWallet()
        val info = data { api.pointInfo(hashMapOf()) }
        val center = data { api.getEarnPointInfo(hashMapOf()) }
        waitUntil { text(wallet, R.id.tv_points) == info.point.toString() }
        assertEquals("≈ ${info.money}元", text(wallet, R.id.tv_money))
        assertTrue(text(wallet, R.id.tv_sign_info).contains("${center.continuityDays}/7"))
        val days = listOf(R.id.iv_day1, R.id.iv_day2, R.id.iv_day3, R.id.iv_day4, R.id.iv_day5, R.id.iv_day6, R.id.iv_day7)
            .map { wallet.requireView().findViewById<View>(it).isSelected }
        // E.g. with continuityDays = 2 only the first two day icons are selected.
        assertEquals((0 until 7).map { it < center.continuityDays }, days)
        // Only the first five server tasks are shown, each titled as title(done/total).
        val expected = center.pointDailyTaskList.take(5).map { "${it.title}(${it.completeNumber}/${it.total})" }
        assertEquals(expected.size, tasks(wallet).adapter!!.itemCount)
        assertEquals(expected, expected.indices.map { taskRow(wallet, it).findViewById<TextView>(R.id.tv_task_title).text.toString() })
    }

    @Test
    fun floatRewardsClaimAfterVideoAndStartTheirCoolDown() {
        // The main screen's red packet is ready: opening the wallet claims the first float package.
        val wallet = openWallet(floatReady = true)
        val floatA = wallet.requireView().findViewById<TextView>(R.id.tv_float_a)
        val floatB = wallet.requireView().findViewById<TextView>(R.id.tv_float_b)
        // The claim shows both the float's countdown text, matching the 600 cool-down, and the
        // balance dialog.
        waitUntil { floatA.text.toString() == "看视频10:00" && ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_balance) != null }
        val afterA = serverPoint()
        // One float package pays between 1500 and 1999 points.
        assertTrue(afterA - signedPoint in 1500..1999)
        assertEquals(600L, KeyValueStore.get("float_package_cool_down_time_a", 0L))
        val balance = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_balance).text.toString()
        assertTrue(balance, balance.startsWith("金币余额$afterA≈"))

        // A tap claims the next package after its own video.
        ShadowDialog.getLatestDialog().dismiss()
        AdCacheManager.rewardLoadTime = 0L
        // Package B has not been claimed yet, so it still invites a tap.
        assertEquals("点击领取", floatB.text.toString())
        floatB.performClick()
        waitUntil { serverPoint() > afterA && floatB.text.toString() == "看视频10:00" }
        assertTrue(serverPoint() - afterA in 1500..1999)
        assertEquals(600L, KeyValueStore.get("float_package_cool_down_time_b", 0L))
    }

    @Test
    fun welfareItemBecomesClaimableAfterWatchedMinutesAndPays() {
        val wallet = openWallet()
        waitUntil { wallet.requireView().findViewById<View>(R.id.ll_welfare).visibility == View.VISIBLE }
        val first = data { api.getNewUserWelfareInfo(hashMapOf()) }.first()
        assertEquals("观看${first.seeVideoTime}分钟视频即可领取", text(wallet, R.id.tv_watch_tip))
        assertEquals("看视频", text(wallet, R.id.tv_double_sign))

        // One tick fewer than seeVideoTime keeps the button waiting; e.g. with seeVideoTime = 3,
        // two ticks leave it and the third makes it claimable.
        repeat(first.seeVideoTime - 1) { EventBus.getDefault().post(VideoTimerTickEvent()) }
        assertEquals("看视频", text(wallet, R.id.tv_double_sign))
        EventBus.getDefault().post(VideoTimerTickEvent())
        assertEquals("可领取", text(wallet, R.id.tv_double_sign))

        val before = serverPoint()
        wallet.requireView().findViewById<View>(R.id.tv_double_sign).performClick()
        // Waits until the server records the first item as received.
        waitUntil { data { api.getNewUserWelfareInfo(hashMapOf()) }.first().receiveStatus == 1 }
        // The balance grows by exactly the item's reward.
        assertEquals(before + first.rewardPoint, serverPoint())
        // The list is loaded again: the first item shows as received and the next one waits.
        val item1 = wallet.requireView().findViewById<View>(R.id.ll_welfare1)
        waitUntil { item1.findViewById<View>(R.id.tv_claimed).visibility == View.VISIBLE }
        assertEquals("看视频", text(wallet, R.id.tv_double_sign))
    }

    @Test
    fun taskItemsOpenTheirScreens() {
        val wallet = openWallet()
        // Type 4 opens NewsActivity with the task itself as the "item" extra.
        rowOfType(wallet, 4).performClick()
        val news = shadowOf(activity).nextStartedActivity
        assertEquals(NewsActivity::class.java.name, news.component!!.className)
        assertEquals(4, (news.getSerializableExtra("item") as PointDailyTask).type)

        rowOfType(wallet, 1).performClick()
        val medal = shadowOf(activity).nextStartedActivity
        assertEquals(MedalActivity::class.java.name, medal.component!!.className)
        // The default here is true, so a result of false shows the extra was really sent as false.
        assertFalse(medal.getBooleanExtra("isDoubleSigned", true))
    }
}
