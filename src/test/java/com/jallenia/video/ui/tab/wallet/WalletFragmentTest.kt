package com.jallenia.video.ui.tab.wallet

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.data.bean.TaskCenterData.PointDailyTask
import com.jallenia.base.data.net.ApiResponse
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.video.AppTestBase
import com.jallenia.video.R
import com.jallenia.video.ui.main.MainActivity
import com.jallenia.video.ui.tab.wallet.ui.MedalActivity
import com.jallenia.video.ui.tab.wallet.ui.NewsActivity
import com.jallenia.video.ui.tab.wallet.ui.WalletFragment
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import unnamed.KeyValueStore
import unnamed.VideoTimerTickEvent

class WalletFragmentTest : AppTestBase() {

    private val controllers = mutableListOf<ActivityController<MainActivity>>()
    private lateinit var activity: MainActivity

    @After
    fun closeScreens() = controllers.forEach { it.pause().stop().destroy() }

    private fun <T> data(block: suspend () -> ApiResponse<T>): T = (runBlocking { execute { block() } } as Result.Success).data
    private fun serverPoint() = data { api.pointInfo(hashMapOf()) }.point

    /** A tourist who signed in today opens the wallet tab of the main screen. */
    private fun openWallet(): WalletFragment {
        loginAsTourist()
        data { api.doSign() }
        initAds()
        val point = serverPoint()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controllers += controller
        activity = controller.get()
        idle()
        activity.selectTab(2)
        idle()
        val wallet = activity.supportFragmentManager.fragments.filterIsInstance<WalletFragment>().single()
        waitUntil { text(wallet, R.id.tv_points) == point.toString() && tasks(wallet).adapter!!.itemCount > 0 }
        return wallet
    }

    private fun text(wallet: WalletFragment, id: Int) = wallet.requireView().findViewById<TextView>(id).text.toString()
    private fun tasks(wallet: WalletFragment) = wallet.requireView().findViewById<RecyclerView>(R.id.rv_task)

    /** The task list laid out, and the row at [position]. */
    private fun taskRow(wallet: WalletFragment, position: Int): View {
        val rv = tasks(wallet)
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
        assertEquals("≈ ${info.money}元", text(wallet, R.id.tv_money))
        assertTrue(text(wallet, R.id.tv_sign_info).contains("${center.continuityDays}/7"))
        val days = listOf(R.id.iv_day1, R.id.iv_day2, R.id.iv_day3, R.id.iv_day4, R.id.iv_day5, R.id.iv_day6, R.id.iv_day7)
            .map { wallet.requireView().findViewById<View>(it).isSelected }
        assertEquals((0 until 7).map { it < center.continuityDays }, days)
        val expected = center.pointDailyTaskList.take(5).map { "${it.title}(${it.completeNumber}/${it.total})" }
        assertEquals(expected.size, tasks(wallet).adapter!!.itemCount)
        assertEquals(expected, expected.indices.map { taskRow(wallet, it).findViewById<TextView>(R.id.tv_task_title).text.toString() })
    }

    @Test
    fun floatRewardClaimsAfterVideoAndStartsItsCoolDown() {
        val wallet = openWallet()
        val before = serverPoint()
        val floatA = wallet.requireView().findViewById<TextView>(R.id.tv_float_a)
        assertEquals("点击领取", floatA.text.toString())

        floatA.performClick()
        waitUntil { serverPoint() > before && ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_balance) != null }
        val after = serverPoint()
        assertTrue(after - before in 1500..1999)
        assertEquals(600L, KeyValueStore.get("float_package_cool_down_time_a", 0L))
        assertEquals("看视频10:00", floatA.text.toString())
        val balance = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_balance).text.toString()
        assertTrue(balance, balance.startsWith("金币余额$after≈"))
    }

    @Test
    fun welfareItemBecomesClaimableAfterWatchedMinutesAndPays() {
        val wallet = openWallet()
        waitUntil { wallet.requireView().findViewById<View>(R.id.ll_welfare).visibility == View.VISIBLE }
        val first = data { api.getNewUserWelfareInfo(hashMapOf()) }.first()
        assertEquals("观看${first.seeVideoTime}分钟视频即可领取", text(wallet, R.id.tv_watch_tip))
        assertEquals("看视频", text(wallet, R.id.tv_double_sign))

        repeat(first.seeVideoTime - 1) { EventBus.getDefault().post(VideoTimerTickEvent()) }
        assertEquals("看视频", text(wallet, R.id.tv_double_sign))
        EventBus.getDefault().post(VideoTimerTickEvent())
        assertEquals("可领取", text(wallet, R.id.tv_double_sign))

        val before = serverPoint()
        wallet.requireView().findViewById<View>(R.id.tv_double_sign).performClick()
        waitUntil { data { api.getNewUserWelfareInfo(hashMapOf()) }.first().receiveStatus == 1 }
        assertEquals(before + first.rewardPoint, serverPoint())
        // The list is loaded again: the first item shows as received and the next one waits.
        val item1 = wallet.requireView().findViewById<View>(R.id.ll_welfare1)
        waitUntil { item1.findViewById<View>(R.id.tv_claimed).visibility == View.VISIBLE }
        assertEquals("看视频", text(wallet, R.id.tv_double_sign))
    }

    @Test
    fun taskItemsOpenTheirScreens() {
        val wallet = openWallet()
        rowOfType(wallet, 4).performClick()
        val news = shadowOf(activity).nextStartedActivity
        assertEquals(NewsActivity::class.java.name, news.component!!.className)
        assertEquals(4, (news.getSerializableExtra("item") as PointDailyTask).type)

        rowOfType(wallet, 1).performClick()
        val medal = shadowOf(activity).nextStartedActivity
        assertEquals(MedalActivity::class.java.name, medal.component!!.className)
        assertFalse(medal.getBooleanExtra("isDoubleSigned", true))
    }
}
