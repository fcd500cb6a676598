/*
 * Tests the main screen's tab bar, sign-in dialog, recreated home tab and back-press exit against
 * the local backend server. Each test first sets the login state, either with a tourist login or
 * by clearing the store, because the tab list and the dialogs depend on it. It then launches
 * MainActivity and reads results from views, toasts and the server. Where a test needs the
 * screen's own request to be refused, it changes the server's state with call{} before the screen
 * acts.
 */
package com.jallenia.video.ui.main

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.jallenia.base.data.net.api
import com.jallenia.video.AppTestBase
import com.jallenia.video.R
import com.jallenia.video.ui.tab.wallet.ui.MineTab
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AdGate
import unnamed.KeyValueStore
import unnamed.AdCacheManager
import unnamed.PointInfoStore
import unnamed.RequestSignInEvent
import unnamed.UserInfoStore

class MainActivityTest : AppTestBase() {

    /**
     * setup() takes the activity through create, start and resume; the extra idle runs the work
     * those steps posted before any assertion reads the views.
     */
    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun tabs(activity: MainActivity) = activity.findViewById<LinearLayout>(R.id.ll_tabs)

    /**
     * Reads each child of the tab row in turn, so the returned list follows the on-screen tab
     * order.
     */
    private fun titles(activity: MainActivity) =
        (0 until tabs(activity).childCount).map { tabs(activity).getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }


    @Test
    fun loggedInShowsThreeTabsAndSwitches() {
        loginAsTourist()
        val activity = launch()
        // A logged-in user gets three tabs; index 2, clicked next, is the last of them.
        assertEquals(listOf("短视频", "刮刮卡", "钱包"), titles(activity))

        tabs(activity).getChildAt(2).performClick()
        idle()
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        assertTrue(tabs(activity).getChildAt(2).findViewById<View>(R.id.iv_icon).isSelected)
        assertFalse(tabs(activity).getChildAt(0).findViewById<View>(R.id.tv_title).isSelected)
        // The floating countdown is expected to be gone while tab 2 is selected.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fl_float_countdown).visibility)
    }

    @Test
    fun loggedOutShowsMineTabWhoseLoginEntryLogsInByWechat() {
        UserInfoStore.clear()
        val activity = launch()
        // Logged out, only two tabs are shown, and index 1 is expected to host exactly one
        // MineTab, as single() enforces.
        assertEquals(listOf("短视频", "我的"), titles(activity))

        tabs(activity).getChildAt(1).performClick()
        idle()
        val mine = activity.supportFragmentManager.fragments.filterIsInstance<MineTab>().single()
        mine.requireView().findViewById<View>(R.id.ll_login).performClick()
        // The login entry opens a dialog whose WeChat button starts the login; the login completes
        // after posted work, so the store is polled, and bindWechat 1 confirms it went through the
        // WeChat path.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_wechat_login).performClick()
        waitUntil { UserInfoStore.isLoggedIn() }
        assertEquals(1, UserInfoStore.getLoginInfo()!!.bindWechat)
    }

    @Test
    fun signInThenVideoDoublesTheServersReward() {
        loginAsTourist()
        initAds()
        val before = serverPoint()
        // Not signed today: the wallet's task centre asks the main screen to sign in.
        val activity = launch()
        // No event is posted here, unlike in the next test: launching alone must bring up the
        // dialog.
        waitUntil { activity.signInDialog?.isShowing == true }
        // The dialog shows the sign's balance (the store may meanwhile take the wallet's balance
        // request answered before the sign: the app fetches it alongside when its store is empty).
        val signed = serverPoint()
        // before is read ahead of the launch and signed once the dialog shows, so their difference
        // is the sign-in reward.
        assertTrue(signed > before)
        val balance = activity.signInDialog!!.findViewById<TextView>(R.id.tv_balance).text.toString()
        assertTrue(balance, balance.startsWith("金币余额$signed≈"))

        activity.signInDialog!!.findViewById<View>(R.id.layoutSign).performClick()
        // Both conditions are awaited because the dialog closes before the new balance reaches the
        // store.
        waitUntil { activity.signInDialog?.isShowing == false && PointInfoStore.pointInfo.point > signed }
        val onServer = data { api.pointInfo(hashMapOf()) }
        // The double pays the sign-in's points once more.
        assertEquals(signed + (signed - before), onServer.point)
        assertEquals(onServer.point, PointInfoStore.pointInfo.point)
    }

    @Test
    fun failedSignShowsLocalBalanceAndFailedDoubleSaysSigned() {
        loginAsTourist()
        initAds()
        // Signed elsewhere today, so the server refuses the screen's sign request.
        call { api.doSign() }
        // The store is loaded with the server's balance, which the dialog must show when the
        // screen's own sign request fails.
        PointInfoStore.pointInfo = data { api.pointInfo(hashMapOf()) }
        val activity = launch()
        // The screen does not open the dialog on its own in this test, so the event is posted to
        // ask for it.
        EventBus.getDefault().post(RequestSignInEvent())
        waitUntil { activity.signInDialog?.isShowing == true }
        val balance = activity.signInDialog!!.findViewById<TextView>(R.id.tv_balance).text.toString()
        assertTrue(balance, balance.startsWith("金币余额${PointInfoStore.pointInfo.point}≈"))

        // The double is taken elsewhere too before the video ends.
        call { api.receiveDoubleSignPoint(hashMapOf()) }
        activity.signInDialog!!.findViewById<View>(R.id.layoutSign).performClick()
        // The double request is refused, so the test waits for the toast instead of a balance
        // change, and the dialog must be closed by then.
        waitUntil { ShadowToast.getTextOfLatestToast() == "已签到" }
        assertFalse(activity.signInDialog!!.isShowing)
    }

    @Test
    fun afterRecreationTheShownHomeTabGetsItsDialogs() {
        loginAsTourist()
        initAds()
        // Signed in today: a sign-in check lets the home tab go on to its pending dialogs.
        KeyValueStore.put("last_sign_in_time", System.currentTimeMillis())
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        screen.recreate()
        idle()
        // The gate and the interstitial load time are reset after recreation, so anything shown or
        // loaded during the first launch cannot block the awaited interstitial.
        AdGate.reset()
        AdCacheManager.interstitialLoadTime = 0L
        EventBus.getDefault().post(RequestSignInEvent())
        // The pager's restored home tab shows the day's first interstitial.
        waitUntil { AdGate.hasShown() }
    }

    @Test
    fun backTwiceWithinTwoSecondsFinishes() {
        UserInfoStore.clear()
        val activity = launch()
        val looper = shadowOf(Looper.getMainLooper())
        // Three seconds pass first, so the exit window cannot have been opened by anything before
        // the first press.
        looper.idleFor(Duration.ofSeconds(3))
        activity.onBackPressed()
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // Three seconds pass after the first press, so the second press counts as a first press
        // again; the third press follows it with no clock advance and finishes the activity.
        looper.idleFor(Duration.ofSeconds(3))
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
