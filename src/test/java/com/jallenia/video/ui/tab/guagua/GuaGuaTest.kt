/*
 * Tests the scratch-card tab and its detail screen. openCardTab logs in a tourist, opens the main
 * screen on tab 1 and waits until the list shows as many cards as the server returns. It also sets
 * the mainScreen and list fields that main, adapter and tapCard rely on, so it must run first in
 * each test. tapCard turns a card into an adapter position, scrolls to it, clicks its row and
 * returns the intent started. settle is the polling loop for all of this, advancing the looper's
 * clock while real time passes; scratch feeds finger drags to a scratch area.
 */
package com.jallenia.video.ui.tab.guagua

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.data.bean.ScratchCardListBean
import com.jallenia.base.data.bean.ScratchCardParamBean
import com.jallenia.base.data.net.api
import com.jallenia.video.AppTestBase
import com.jallenia.video.R
import com.jallenia.video.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.PointInfoStore
import unnamed.ScratchCardAdapter
import java.time.Duration

class GuaGuaTest : AppTestBase() {

    /**
     * The controller is kept, not just the activity, so the screen can be paused, stopped and
     * destroyed at the end of a test.
     */
    private lateinit var mainScreen: ActivityController<MainActivity>
    private val main get() = mainScreen.get()
    private lateinit var list: RecyclerView
    /**
     * Looked up on each use, so it reflects the list's current adapter.
     */
    private val adapter get() = list.adapter as ScratchCardAdapter

    /** Runs the main looper with the clock moving (layout frames, delayed posts) until [done]. */
    private fun settle(timeoutMs: Long = 15_000, done: () -> Boolean) {
        // The deadline is in real time, while each round moves Robolectric's clock 100 ms; the 20
        // ms sleep gives background threads time to deliver results.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMs ms")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun serverCards(): ScratchCardListBean = data { api.getScratchCardList(hashMapOf()) }

    /** The main screen on its scratch-card tab, with the server's cards listed. */
    private fun openCardTab(): ScratchCardListBean {
        loginAsTourist()
        mainScreen = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.selectTab(1)
        // The list fragment must exist and be resumed before its view is read.
        settle { main.supportFragmentManager.fragments.any { it is GuaCardListFragment && it.isResumed } }
        // Exactly one list fragment is expected.
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<GuaCardListFragment>().single()
        list = fragment.requireView().findViewById(R.id.rv_list)
        val server = serverCards()
        // Both the data count and more than one laid-out child are required, so the list is filled
        // and drawn before rows are looked up.
        settle { adapter.data.size == server.scratchCardParams.size && list.childCount > 1 }
        return server
    }

    /** Taps the listed card and returns the intent it starts. */
    private fun tapCard(card: ScratchCardParamBean): Intent {
        // The data index is shifted by the header rows; with one header, data index 0 is adapter
        // position 1.
        val position = adapter.data.indexOfFirst { it.id == card.id } + adapter.headerLayoutCount
        list.scrollToPosition(position)
        // A view holder exists only once the row has been laid out after the scroll.
        settle { list.findViewHolderForAdapterPosition(position) != null }
        // Runs 600 ms of looper time, so posts queued by the scroll run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun listShowsServerCardsAndOpensDetailWithTheCardsExtras() {
        val server = openCardTab()
        // The same cards, in the same order, with the same statuses as the server.
        assertEquals(server.scratchCardParams.map { it.id to it.status }, adapter.data.map { it.id to it.status })

        // A waiting card carries the cover; the header counts down the server's seconds.
        val waiting = adapter.data.indexOfFirst { it.status == -1 } + adapter.headerLayoutCount
        list.scrollToPosition(waiting)
        settle { list.findViewHolderForAdapterPosition(waiting) != null }
        val item = list.findViewHolderForAdapterPosition(waiting)!!.itemView
        assertEquals(View.VISIBLE, item.findViewById<View>(R.id.clCover).visibility)
        assertEquals("等待刷新", item.findViewById<TextView>(R.id.itemTvTime).text.toString())
        assertTrue(server.scratchCardCountdown.countdownStatus)
        val header = adapter.headerLayout!!.findViewById<TextView>(R.id.tv_countdown)
        settle { header.text.isNotEmpty() }
        // The header reads h:m:s; each part becomes a number and is turned into seconds.
        val (h, m, s) = header.text.split(":").map { it.toLong() }
        // E.g. a server countdown of 3600 and a header of 00:59:58 give 3600 - 3598 = 2, inside
        // 0..5; the range allows seconds already counted, but the header may not be above the
        // server.
        assertTrue(server.scratchCardCountdown.countdown - (h * 3600 + m * 60 + s) in 0..5)

        // Reward type 1 is the gold-coin kind; the cash check below uses any other type.
        val gold = server.scratchCardParams.first { it.status == 0 && it.rewardType == 1 }
        val goldIntent = tapCard(gold)
        assertEquals(GuaGuaDetailActivity::class.java.name, goldIntent.component?.className)
        assertEquals(gold.id, goldIntent.getStringExtra("id"))
        // A new user's balance converts coins one to one.
        assertEquals("${gold.rewardPoint}金币", goldIntent.getStringExtra("prize"))
        // A gold card passes its coin count as the big prize, and a cash card passes 0.
        assertEquals(gold.rewardPoint, goldIntent.getIntExtra("bigPrizeGoldNum", -1))
        assertEquals(gold.extraRewardRandomInterval, goldIntent.getIntegerArrayListExtra("extraRewardInterval"))

        val cash = server.scratchCardParams.first { it.status == 0 && it.rewardType != 1 }
        val cashIntent = tapCard(cash)
        assertEquals("${cash.rewardPoint}元现金", cashIntent.getStringExtra("prize"))
        assertEquals(0, cashIntent.getIntExtra("bigPrizeGoldNum", -1))

        // Closing the screen stops the header's countdown.
        mainScreen.pause().stop().destroy()
        idle()
        val left = header.text.toString()
        // 1.5 s of real time and an idle would show a tick if the countdown were still running.
        Thread.sleep(1500)
        idle()
        assertEquals(left, header.text.toString())
    }

    /** Drags across the whole area, row by row, as a finger would. */
    private fun scratch(view: View) {
        // Every event shares one down time, so together they form a single gesture.
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, y: Float) {
            val event = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, 0f, 0f)
        var y = 0f
        var leftToRight = true
        // Rows are 40 px apart, alternating direction, and go past the bottom edge; for a 100 px
        // high view the rows are y = 0, 40, 80 and 120, and the finger lifts at y = 160.
        while (y <= view.height + 40) {
            touch(MotionEvent.ACTION_MOVE, if (leftToRight) 0f else view.width.toFloat(), y)
            touch(MotionEvent.ACTION_MOVE, if (leftToRight) view.width.toFloat() else 0f, y)
            leftToRight = !leftToRight
            y += 40f
        }
        touch(MotionEvent.ACTION_UP, 0f, y)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun scratchingBothAreasPaysTheServersRewardAndUsesTheCard() {
        initAds()
        val server = openCardTab()
        // A card with a gold prize never shows three winning symbols, so it pays the extra alone.
        val card = server.scratchCardParams.first { it.status == 0 && it.rewardType == 1 }
        val detail = Robolectric.buildActivity(GuaGuaDetailActivity::class.java, tapCard(card)).setup().get()
        val area1 = detail.findViewById<View>(R.id.scrach_view1)
        val area2 = detail.findViewById<View>(R.id.scrach_view2)
        // Waits for layout so the drags cover real, non-zero areas.
        settle { area1.width > 0 && area2.width > 0 }
        val before = serverPoint()

        scratch(area1)
        scratch(area2)
        var result: android.app.Dialog? = null
        settle {
            // The result dialog is recognised by its tv_fail view.
            result = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.tv_fail) != null }
            result != null
        }
        val count = result!!.findViewById<TextView>(R.id.tv_count).text.toString()
        val gained = serverPoint() - before
        // The dialog's reward equals the server's gain.
        assertEquals("+${gained}金币", count)
        assertEquals("再接再厉", result!!.findViewById<TextView>(R.id.tv_fail).text.toString())
        // The locally stored balance catches up with the server's.
        settle { PointInfoStore.pointInfo.point == before + gained }

        // The list reloads and shows the card as used, as the server now has it.
        settle { adapter.data.first { it.id == card.id }.status == 1 }
        // The server itself marks the card as used, with status 1.
        assertEquals(1, serverCards().scratchCardParams.first { it.id == card.id }.status)

        // Its button closes the dialog and the screen.
        result!!.findViewById<View>(R.id.tv_ok).performClick()
        settle { detail.isFinishing }
    }

    @Test
    fun backBeforeBothAreasAreClearShowsTheGuide() {
        val server = openCardTab()
        // Any unscratched card works, since nothing is scratched in this test.
        val card = server.scratchCardParams.first { it.status == 0 }
        val detail = Robolectric.buildActivity(GuaGuaDetailActivity::class.java, tapCard(card)).setup().get()
        val guide = detail.findViewById<View>(R.id.ll_guide)
        assertEquals(View.GONE, guide.visibility)

        // Going back with neither area cleared keeps the screen open and shows the guide.
        detail.onBackPressed()
        assertFalse(detail.isFinishing)
        assertEquals(View.VISIBLE, guide.visibility)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.lav_guide1).visibility)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.lav_guide2).visibility)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // Tapping the guide hides it.
        guide.performClick()
        assertEquals(View.GONE, guide.visibility)
    }
}
