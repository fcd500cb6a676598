/*
 * Tests the news and novel reading timers: after 60 seconds the timer must complete the daily task
 * on the backend and pay its points. The clock is driven one simulated second at a time, with
 * short real sleeps, so that each tick's hop through an IO thread can come back to the main
 * looper. The task is passed to the activity as the "item" extra; without that extra nothing must
 * be sent. The completion count and the balance are read back from the server's earn info.
 */
package com.jallenia.video.ui.pages

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.net.api
import com.jallenia.video.AppTestBase
import com.jallenia.video.R
import com.jallenia.video.ui.tab.wallet.ui.NewsActivity
import com.jallenia.video.ui.tab.wallet.ui.NovelActivity
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * News and novel reading tasks: the 60-second timer completes the daily task on the backend.
 * The timers wait with delay() on an IO thread; kotlinx's "main.delay" setting puts that wait on
 * the main looper, i.e. on Robolectric's clock. kotlinx reads it once per sandbox, so this class
 * runs in a sandbox of its own (the extra instrumented package) and the setting stays here.
 */
@Config(instrumentedPackages = ["news"])
class ReadingTaskTest : AppTestBase() {

    companion object {
        /**
         * The property must be set before the sandbox's kotlinx first reads it, and cleared
         * afterwards so that other test classes start without it.
         */
        private const val MAIN_DELAY = "kotlinx.coroutines.main.delay"

        @JvmStatic
        @BeforeClass
        fun delayOnMainLooper() {
            System.setProperty(MAIN_DELAY, "true")
        }

        @JvmStatic
        @AfterClass
        fun restoreDelay() {
            System.clearProperty(MAIN_DELAY)
        }
        private const val NEWS = 4
        private const val NOVEL = 5
    }

    private fun earnInfo(): TaskCenterData = data { api.getEarnPointInfo(hashMapOf()) }

    /**
     * single() throws unless exactly one daily task has the given type.
     */
    private fun task(type: Int) = earnInfo().pointDailyTaskList.single { it.type == type }

    /** Advances the clock one second at a time (the timer hops through an IO thread each tick). */
    private fun advanceUntil(maxSeconds: Int, condition: () -> Boolean): Int {
        // A real-time cap of 100 seconds bounds the loop; the returned count is the number of
        // simulated seconds advanced.
        val realEnd = System.currentTimeMillis() + 100_000
        var seconds = 0
        while (seconds < maxSeconds && System.currentTimeMillis() < realEnd) {
            Thread.sleep(15)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            seconds++
            Thread.sleep(15)
            idle()
            if (condition()) break
        }
        return seconds
    }

    private fun <A : Activity> start(cls: Class<A>, task: TaskCenterData.PointDailyTask?): A {
        val intent = Intent(app, cls)
        if (task != null) intent.putExtra("item", task)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun checkTaskCompletedAfterAMinute(cls: Class<out Activity>, type: Int) {
        loginAsTourist()
        val task = task(type)
        val pointsBefore = earnInfo().point
        start(cls, task)

        // 50 simulated seconds is under the 60 the task needs, so the completion count must still
        // be 0.
        advanceUntil(50) { false }
        assertEquals("not completed before a minute", 0, task(type).completeNumber)

        // Up to 150 more seconds pass, stopping at the first tick on which the server reports one
        // completion; the server is queried on each tick.
        advanceUntil(150) { task(type).completeNumber == 1 }
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(1, task(type).completeNumber)
        // The balance must grow by exactly the task's point value.
        assertEquals(pointsBefore + task.point, earnInfo().point)
    }

    @Test
    fun newsTaskCompletesAfterSixtyResumedSeconds() = checkTaskCompletedAfterAMinute(NewsActivity::class.java, NEWS)

    @Test
    fun novelTaskCompletesAfterSixtyResumedSeconds() = checkTaskCompletedAfterAMinute(NovelActivity::class.java, NOVEL)

    @Test
    fun withoutTaskNothingIsSent() {
        loginAsTourist()
        // Neither activity gets an "item" extra, so 70 seconds, past the 60 needed, must leave
        // both counts at 0.
        start(NewsActivity::class.java, null)
        start(NovelActivity::class.java, null)
        advanceUntil(70) { false }
        assertEquals(0, task(NEWS).completeNumber)
        assertEquals(0, task(NOVEL).completeNumber)
    }

    @Test
    fun newsTabsShowSixChannelsWithTheirLists() {
        loginAsTourist()
        val activity = start(NewsActivity::class.java, null)
        idle()
        idle()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(6, tabs.tabCount)
        assertEquals("推荐", tabs.getTabAt(0)!!.text)
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        // The pager must hold all six channel pages as children, and each page's list must already
        // have articles.
        assertEquals(6, pager.childCount)
        for (i in 0 until pager.childCount) {
            val list = pager.getChildAt(i).findViewById<RecyclerView>(R.id.rv_news)
            assertTrue("page $i has articles", list.adapter!!.itemCount > 0)
        }
    }
}
