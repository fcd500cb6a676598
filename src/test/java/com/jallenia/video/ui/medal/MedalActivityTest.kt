/*
 * Tests the medal page's three grids and its claim flow against the local backend server. Each
 * test logs in a tourist and opens the page with an isDoubleSigned extra. It then lays out the
 * window so that cells are bound and compares their titles, buttons and progress with the server's
 * medal list. Claims are checked on both sides: the server's balance and receiveStatus, and the
 * app's store and dialog.
 */
package com.jallenia.video.ui.medal

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.data.bean.MedalListBean
import com.jallenia.base.data.net.api
import com.jallenia.video.AppTestBase
import com.jallenia.video.R
import com.jallenia.video.ui.tab.wallet.ui.MedalActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import unnamed.AdCacheManager
import unnamed.PointInfoStore
import unnamed.RequestSignInEvent
import unnamed.UserInfoStore
import unnamed.VideoPackageStore
import unnamed.WechatAuthEvent

class MedalActivityTest : AppTestBase() {

    /**
     * Collects the two event types while it is registered on the default bus; the test unregisters
     * it in a finally block so that later tests' events cannot reach it.
     */
    class Recorder {
        val events = mutableListOf<Any>()
        @Subscribe fun onSignAsked(e: RequestSignInEvent) { events.add(e) }
        @Subscribe fun onWechatAuth(e: WechatAuthEvent) { events.add(e) }
    }


    private fun serverMedals(): MedalListBean = data { api.getMedalList(hashMapOf()) }

    /**
     * Waiting for the new-user grid to fill ensures the medal list has arrived before the test
     * touches any cell.
     */
    private fun open(doubleSigned: Boolean): Activity {
        val intent = Intent(app, MedalActivity::class.java).putExtra("isDoubleSigned", doubleSigned)
        val activity = Robolectric.buildActivity(MedalActivity::class.java, intent).setup().get()
        waitUntil { grid(activity, R.id.recyclerNewUser).adapter!!.itemCount > 0 }
        return activity
    }

    private fun grid(activity: Activity, id: Int) = activity.findViewById<RecyclerView>(id)

    /** The medal's cell, after a layout pass binds what changed. */
    private fun cell(activity: Activity, id: Int, position: Int): View {
        // The whole window is measured and laid out at exactly 1080×1920 so that the RecyclerView
        // binds its holders; a position that is not bound returns null, and the !! then throws.
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
        return grid(activity, id).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun button(cell: View) = cell.findViewById<TextView>(R.id.btn_action)

    /** Lets the app run a while when nothing visible is to be waited for. */
    private fun settle() = repeat(25) { idle(); Thread.sleep(40) }

    @Test
    fun gridsShowTheServersMedalsWithTheirStates() {
        loginAsTourist()
        // One medal is received directly on the server before the page opens; the final assertion
        // expects exactly one claimed new-user medal.
        data { api.receiveMedal(hashMapOf("medalClassType" to "3", "number" to "3")) }
        PointInfoStore.pointInfo = data { api.pointInfo(hashMapOf()) }
        val activity = open(false)
        val medals = serverMedals()
        val grids = listOf(R.id.recyclerToday to medals.today, R.id.recyclerAccumulate to medals.days,
            R.id.recyclerNewUser to medals.newCustomer)
        for ((id, list) in grids) {
            assertEquals(list.size, grid(activity, id).adapter!!.itemCount)
            list.forEachIndexed { i, medal ->
                val cell = cell(activity, id, i)
                assertEquals(medal.title, cell.findViewById<TextView>(R.id.tv_title).text.toString())
                // The expected progress depends on the grid: the today grid uses the early
                // progress in VideoPackageStore, the accumulate grid uses the server balance, and
                // the new-user grid uses Int.MAX_VALUE so that any unclaimed cell there must show
                // as claimable.
                val progress = when (id) {
                    R.id.recyclerToday -> VideoPackageStore.getEarlyProgress()
                    R.id.recyclerAccumulate -> serverPoint()
                    else -> Int.MAX_VALUE
                }
                when {
                    // The branches are checked in order, so a claimed medal shows as claimed
                    // whatever its progress; with progress 3 and maxProgress 5, the button is gone
                    // and the progress text reads 3/5.
                    medal.receiveStatus == 1 -> {
                        assertEquals("已领取", button(cell).text.toString())
                        assertFalse(button(cell).isEnabled)
                    }
                    progress >= medal.maxProgress -> {
                        assertEquals("可领取", button(cell).text.toString())
                        assertTrue(button(cell).isEnabled)
                    }
                    else -> {
                        assertEquals(View.GONE, button(cell).visibility)
                        assertEquals("$progress/${medal.maxProgress}",
                            cell.findViewById<TextView>(R.id.tv_progress).text.toString())
                    }
                }
            }
        }
        assertEquals(1, medals.newCustomer.count { it.receiveStatus == 1 })
    }

    @Test
    fun claimingAMedalPaysTheServersGoldOnceAndShowsItClaimed() {
        loginAsTourist()
        initAds()
        val activity = open(false)
        val medal = serverMedals().newCustomer[1]
        val before = serverPoint()
        // The click goes to the whole cell, not to its button; initAds above lets the claim's ad
        // step run.
        cell(activity, R.id.recyclerNewUser, 1).performClick()
        waitUntil { button(cell(activity, R.id.recyclerNewUser, 1)).text.toString() == "已领取" }
        // The server balance rises by exactly the medal's rewardPoint, and the store must then
        // match the server.
        assertEquals(before + medal.rewardPoint, serverPoint())
        assertEquals(serverPoint(), PointInfoStore.pointInfo.point)
        assertEquals(1, serverMedals().newCustomer[1].receiveStatus)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("- 恭喜获得${medal.rewardPoint}个金币 -", dialog.findViewById<TextView>(R.id.tv_reward_content).text.toString())

        // a second tap on the claimed medal pays nothing more
        dialog.dismiss()
        // The reward load time is reset so the second tap is not stopped by the load throttle
        // before it reaches the claimed check; settle() is used because nothing visible changes.
        AdCacheManager.rewardLoadTime = 0L
        cell(activity, R.id.recyclerNewUser, 1).performClick()
        settle()
        assertEquals(before + medal.rewardPoint, serverPoint())
        assertFalse(button(cell(activity, R.id.recyclerNewUser, 1)).isEnabled)
    }

    @Test
    fun newUserMedalsNeedTheDoubleSignAndALogin() {
        // The login is kept so that it can be restored after the store is cleared below.
        val login = loginAsTourist()
        initAds()
        val recorder = Recorder()
        EventBus.getDefault().register(recorder)
        try {
            // without the double sign the first one asks for the sign-in and closes the page
            val first = open(false)
            cell(first, R.id.recyclerNewUser, 0).performClick()
            idle()
            assertTrue(recorder.events.any { it is RequestSignInEvent })
            // The first tap must post RequestSignInEvent and finish the page.
            assertTrue(first.isFinishing)

            // logged out, the second one starts the WeChat login and closes the page
            val second = open(true)
            // The store is cleared only after the page has loaded, so the grid was filled while
            // logged in but the tap finds no login.
            UserInfoStore.clear()
            cell(second, R.id.recyclerNewUser, 1).performClick()
            waitUntil { recorder.events.any { it is WechatAuthEvent } }
            assertTrue(second.isFinishing)
        } finally {
            EventBus.getDefault().unregister(recorder)
        }
        UserInfoStore.saveLoginInfo(login)
        settle()
        // After the login is restored and the app has settled, neither of the first two new-user
        // medals may have been claimed on the server.
        assertTrue(serverMedals().newCustomer.take(2).all { it.receiveStatus == 0 })
    }
}
