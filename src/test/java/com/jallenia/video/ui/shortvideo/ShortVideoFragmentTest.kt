/*
 * Tests the short-video tab of the main screen: the reward ring and its lap counter, the package
 * dialog at the last lap and its doubled reward, the ring's colour attribute, the new-user welfare
 * package and the scratch-card shortcut. Most tests log in a tourist, set up ads, sign in on the
 * server and start MainActivity through startMain. Each on-screen reward is compared with the
 * difference between point balances that the private helpers fetch from the server before and
 * after. Dialogs are found among Robolectric's shown dialogs by a view id they contain;
 * waitForDialog polls until one is showing.
 */
package com.jallenia.video.ui.shortvideo

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.ScratchCardParamBean
import com.jallenia.base.data.net.api
import com.jallenia.video.AppTestBase
import com.jallenia.video.R
import com.jallenia.video.ui.main.MainActivity
import com.jallenia.video.ui.tab.guagua.GuaGuaDetailActivity
import com.jallenia.video.view.circleprogress.CircleProgressView
import content.VideoFeedView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AdCacheManager
import unnamed.ScratchCardDataUpdateEvent
import unnamed.UserInfoStore
import unnamed.VideoPackageStore

class ShortVideoFragmentTest : AppTestBase() {

    /** A lap of the ring takes about 35 s of real time (0.6% every 200 ms). */
    private val lapMs = 120_000L

    @Test
    fun ringLapShowsTheServersLapReward() {
        loginAsTourist()
        initAds()
        // The balance returned by the sign call is the baseline the lap's gain is measured from.
        val before = sign().point
        val (_, view) = startMain()
        // A video paused and played on at once keeps one ring running.
        val video = view.findViewById<ViewGroup>(R.id.fl_video).getChildAt(0) as VideoFeedView
        video.pause()
        video.resume()
        val gain = view.findViewById<TextView>(R.id.tv_progress_gold)
        // The gain label appears when the lap ends.
        waitUntil(lapMs) { gain.visibility == View.VISIBLE }
        // A second loop would end its lap within a few more steps.
        repeat(15) {
            Thread.sleep(200)
            idle()
        }
        val server = pointInfo()
        // The label shows the server's actual gain, not a figure computed in the app.
        assertEquals("+${server.point - before}", gain.text.toString())
        assertEquals("2/3", view.findViewById<TextView>(R.id.tv_progress_num).text.toString())
        // The tab's balance line uses the server's point and money, in the form "point ≈ money元".
        assertEquals("${server.point} ≈ ${server.money}元", view.findViewById<TextView>(R.id.tv_gold).text.toString())
    }

    @Test
    fun lastLapOpensThePackageAndItsRewardDoubles() {
        loginAsTourist()
        initAds()
        sign()
        // Two laps already turned, on the server and in the app.
        repeat(2) {
            // Type "1" marks a short-video lap on the server; the local counter is advanced in
            // step, so both agree that two laps are done.
            call { api.receiveShortVideoPoint(hashMapOf("type" to "1")) }
            VideoPackageStore.nextLapCount()
        }
        val (_, view) = startMain()
        // The package dialog appears at the end of the next lap, so it gets the full lap timeout.
        val open = waitForDialog(R.id.iv_receiveVideo, lapMs)
        // Read before opening the package, so p1 - p0 is exactly what opening it paid.
        val p0 = pointInfo().point
        open.findViewById<View>(R.id.iv_receiveVideo).performClick()
        val first = waitForDialog(R.id.layoutDoubleGold)
        val p1 = pointInfo().point
        assertEquals("- 恭喜获得${p1 - p0}个金币 -", rewardText(first))

        AdCacheManager.rewardLoadTime = 0L
        first.findViewById<View>(R.id.layoutDoubleGold).performClick()
        // The first reward dialog also holds tv_reward_content, so it is excluded to find the new,
        // doubled dialog.
        val doubled = waitForDialog(R.id.tv_reward_content) { it !== first }
        val p2 = pointInfo().point
        // The doubling pays the same amount again, so the two gains are equal.
        assertEquals(p1 - p0, p2 - p1)
        assertEquals("- 恭喜获得${p2 - p1}个金币 -", rewardText(doubled))

        // Closing the doubled dialog starts the ring's next cycle, whose lap pays again.
        doubled.findViewById<View>(R.id.iv_close).performClick()
        val gain = view.findViewById<TextView>(R.id.tv_progress_gold)
        waitUntil(lapMs) { gain.visibility == View.VISIBLE }
        // The new cycle's gain is measured from p2, the balance after the doubling.
        assertEquals("+${pointInfo().point - p2}", gain.text.toString())
        assertEquals("2/3", view.findViewById<TextView>(R.id.tv_progress_num).text.toString())
    }

    @Test
    fun ringColoursMayBeASingleColour() {
        // arcColors is given a single colour reference rather than an array.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.arcColors, "@color/white").build()
        val ring = CircleProgressView(app, attrs)
        val white = app.getColor(R.color.white)
        // The single colour is repeated into a two-element array.
        assertArrayEquals(intArrayOf(white, white), ring.gradientColors)
    }

    @Test
    fun newUserGetsTheWelfarePackage() {
        loginAsTourist()
        initAds()
        // Baseline for the welfare reward, taken after the sign-in.
        val p0 = sign().point
        startMain()
        val welfare = waitForDialog(R.id.iv_redBag)
        welfare.findViewById<View>(R.id.iv_open).performClick()
        // Opening the red bag leads to the reward dialog, whose amount must match the server's
        // gain.
        val gold = waitForDialog(R.id.tv_reward_content)
        assertEquals("- 恭喜获得${pointInfo().point - p0}个金币 -", rewardText(gold))
    }

    @Test
    fun noWelfareForUserWithPoints() {
        val info = loginAsTourist()
        initAds()
        // The local login info is given the server's post-sign balance, so the app sees a user who
        // already has points.
        info.point = sign().point
        UserInfoStore.saveLoginInfo(info)
        startMain()
        // Lets any queued dialog show before checking that the welfare dialog is absent.
        idle()
        assertNull(shownDialog(R.id.iv_redBag))
    }

    @Test
    fun scratchShortcutOpensTheFirstUnscratchedCard() {
        loginAsTourist()
        initAds()
        sign()
        // Chosen from the server's list before the app loads it, in server order; status 0 is the
        // unscratched state.
        val first = cards().first { it.status == 0 }
        val (activity, view) = startMain()
        val card = view.findViewById<View>(R.id.iv_guagua_card)
        // The shortcut on the short-video tab becomes visible once tab 1 has been selected.
        activity.selectTab(1)
        waitUntil { card.visibility == View.VISIBLE }
        card.performClick()
        // Only the started intent is checked; the detail screen itself is not built.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(GuaGuaDetailActivity::class.java.name, intent.component?.className)
        assertEquals(first.id, intent.getStringExtra("id"))
    }

    @Test
    fun scratchShortcutWithoutCardSaysComeTomorrow() {
        loginAsTourist()
        initAds()
        sign()
        // Every status-0 card is claimed on the server, so no unscratched card is left when the
        // app loads the list.
        cards().filter { it.status == 0 }.forEach {
            call { api.receiveGuaGuaReward(hashMapOf("id" to it.id, "answerStatus" to "0", "extraRandomRewardPoint" to "0")) }
        }
        val seen = CardListSeen()
        EventBus.getDefault().register(seen)
        try {
            val (activity, view) = startMain()
            activity.selectTab(1)
            // Waiting for the list-update event ensures the card list has loaded; without it, GONE
            // below could be just the state before loading.
            waitUntil { seen.count > 0 }
            val card = view.findViewById<View>(R.id.iv_guagua_card)
            assertEquals(View.GONE, card.visibility)
            card.performClick()
            assertEquals("暂无可刮，明天再来吧", ShadowToast.getTextOfLatestToast())
            // The tap shows a toast and starts no activity.
            assertNull(shadowOf(activity).nextStartedActivity)
        } finally {
            EventBus.getDefault().unregister(seen)
        }
    }

    /**
     * Counts ScratchCardDataUpdateEvent posts delivered on the main thread.
     */
    class CardListSeen {
        var count = 0

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onCards(event: ScratchCardDataUpdateEvent) {
            count++
        }
    }

    /** The main screen, logged in, with the short-video tab resumed; returns the tab's view. */
    private fun startMain(): Pair<MainActivity, View> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity to shortVideoTab(activity)
    }

    private fun sign(): ReceiveGoldData = data { api.doSign() }

    private fun pointInfo(): PointInfoBean = data { api.pointInfo(hashMapOf()) }

    private fun cards(): List<ScratchCardParamBean> = data { api.getScratchCardList(hashMapOf()) }.scratchCardParams

    private fun shownDialog(viewId: Int, accept: (Dialog) -> Boolean = { true }): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(viewId) != null && accept(it) }

    /**
     * Polls for up to 10 s by default; the dialog is looked up again because waitUntil gives no
     * value back.
     */
    private fun waitForDialog(viewId: Int, timeoutMs: Long = 10_000, accept: (Dialog) -> Boolean = { true }): Dialog {
        waitUntil(timeoutMs) { shownDialog(viewId, accept) != null }
        return shownDialog(viewId, accept)!!
    }

    private fun rewardText(dialog: Dialog): String =
        dialog.findViewById<TextView>(R.id.tv_reward_content).text.toString()
}
