/*
 * Robolectric tests of the withdraw screen. Each test first sets up the server state through
 * direct api calls: a tourist login, sign-in, packages and red-packet days. It copies the
 * resulting balance into PointInfoStore, opens WithdrawActivity, then taps cards, the button and
 * dialogs. Each step waits until both the server's record and the screen's text show the expected
 * result. The @Before sets a stored use time so the first-withdraw countdown is already over; the
 * countdown test sets it back to zero.
 */
package com.jallenia.video.ui.tab.wallet

import android.view.View
import android.widget.TextView
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.video.AppTestBase
import com.jallenia.video.R
import com.jallenia.video.ui.tab.wallet.ui.WithdrawActivity
import com.jallenia.video.wxapi.WxLoginHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import unnamed.KeyValueStore
import unnamed.AdCacheManager
import unnamed.PointInfoStore
import unnamed.SettingViewModel
import unnamed.UserInfoStore
import unnamed.WalletViewModel
import unnamed.WechatAuthEvent

class WithdrawActivityTest : AppTestBase() {

    /**
     * The codes the server has recorded as withdrawn for the current token; assertions compare
     * them in the order the withdrawals happened.
     */
    private fun withdrawn() = data { api.queryWithdrawRecord(hashMapOf()) }.uniqueCodeList

    @Before
    fun usedPastTheFirstWithdrawWait() {
        // UsageTimer's stored use time: eight minutes, so the first-withdraw countdown is over.
        KeyValueStore.put("total_use_time", 480_000L)
    }

    private fun open(): WithdrawActivity {
        val activity = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        // The cards are filled asynchronously, so callers only read them once the first card's
        // amount text is non-empty.
        waitUntil { amount(activity, 1).text.isNotEmpty() }
        return activity
    }

    /**
     * n is 1-based; a value outside 1..4 throws from the list lookup.
     */
    private fun card(activity: WithdrawActivity, n: Int): View = activity.findViewById(
        listOf(R.id.withdraw_item1, R.id.withdraw_item2, R.id.withdraw_item3, R.id.withdraw_item4)[n - 1])
    private fun amount(activity: WithdrawActivity, n: Int) = card(activity, n).findViewById<TextView>(R.id.tv_amount)
    private fun button(activity: WithdrawActivity) = activity.findViewById<TextView>(R.id.tv_withdraw)
    /**
     * Only visible cards count, in view order, so a hidden card drops out: after 0.3元 is withdrawn
     * the expected list is ["1元", "5元", "10元"].
     */
    private fun shownAmounts(activity: WithdrawActivity) =
        (1..4).filter { card(activity, it).visibility == View.VISIBLE }.map { amount(activity, it).text.toString() }

    /** Taps the button, agrees in the allow dialog and lets the reward video and request run. */
    private fun withdraw(activity: WithdrawActivity, expectedPoint: Int) {
        AdCacheManager.rewardLoadTime = 0L
        button(activity).performClick()
        // The click must open the allow dialog as the latest dialog; any other dialog opened in
        // between would be tapped instead.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_allow).performClick()
        // Waits for both values, so the test goes on only after the request has finished and
        // tv_point has been redrawn with the new balance.
        waitUntil { serverPoint() == expectedPoint && activity.findViewById<TextView>(R.id.tv_point).text.toString() == "$expectedPoint" }
    }

    /**
     * A tourist who signed in, took the new-user package, [barrierDays] red-packet days and
     * [floatPackages] float packages of 2000; returns the server's balance, which the app's store
     * holds as the wallet tab leaves it (the button is set from it once the cards load).
     */
    private fun touristWithPoints(barrierDays: Int, floatPackages: Int = 0): Int {
        loginAsTourist()
        initAds()
        data { api.doSign() }
        data { api.receiveNewUserPackage() }
        for (day in 1..barrierDays) data { api.barrier(hashMapOf()) }
        for (n in 1..floatPackages) data { api.receiveFloatPackagePoint(hashMapOf("point" to "2000")) }
        // Must run after every earning call, so the stored balance equals the server's.
        PointInfoStore.pointInfo = data { api.pointInfo(hashMapOf()) }
        return PointInfoStore.pointInfo.point
    }

    @Test
    fun withdrawingLowersTheServersBalanceAndEachOptionLeavesTheCards() {
        val start = touristWithPoints(barrierDays = 3)
        val activity = open()
        assertEquals(listOf("0.3元", "1元", "5元", "10元"), shownAmounts(activity))
        assertEquals("立即提现", button(activity).text.toString())

        // No card has been tapped, so the first card's option is withdrawn: 0.3元 costs 3000
        // points.
        withdraw(activity, start - 3000)
        assertEquals(listOf("withdraw_0_3"), withdrawn())
        waitUntil { shownAmounts(activity) == listOf("1元", "5元", "10元") }

        // a card the balance does not cover: selected in white, the button refuses
        card(activity, 2).performClick()
        assertTrue(card(activity, 2).findViewById<View>(R.id.ll_itemRoot).isSelected)
        assertEquals(activity.getColor(R.color.white), amount(activity, 2).currentTextColor)
        // The unselected card keeps its F24100 amount colour, in contrast to the selected card's
        // white.
        assertEquals(activity.getColor(R.color.color_F24100), amount(activity, 1).currentTextColor)
        assertEquals("余额不足", button(activity).text.toString())
        assertFalse(button(activity).isEnabled)

        card(activity, 1).performClick()
        // The expected drop grows from 3000 to 13000, so card 1 now holds the 1元 option (10000
        // points): the remaining options move up into the first cards.
        withdraw(activity, start - 13000)
        assertEquals(listOf("withdraw_0_3", "withdraw_1"), withdrawn())
        waitUntil { shownAmounts(activity) == listOf("5元", "10元") }
    }

    @Test
    fun aSelectionPastTheShorterListMovesToTheFirstCard() {
        // Five red-packet days plus two float packages of 2000 give a balance large enough for the
        // 5元 option.
        val start = touristWithPoints(barrierDays = 5, floatPackages = 2)
        val activity = open()
        // the smallest option is withdrawn elsewhere meanwhile; the third card here is withdrawn
        data { api.withDraw(hashMapOf("uniqueCode" to "withdraw_0_3")) }
        card(activity, 3).performClick()
        // The third card shows 5元, so the balance drops by 50000 plus the 3000 taken directly:
        // start - 53000.
        withdraw(activity, start - 53000)
        // After reloading, only two options are left, so the earlier third-card selection has
        // nothing to point to; the assertion below checks that it moves to card 1.
        waitUntil { shownAmounts(activity) == listOf("1元", "10元") }
        assertTrue(card(activity, 1).findViewById<View>(R.id.ll_itemRoot).isSelected)
    }

    @Test
    fun theFirstWithdrawCountdownStopsWhenTheScreenCloses() {
        // Overrides the @Before value so the countdown is running when the screen opens.
        KeyValueStore.put("total_use_time", 0L)
        loginAsTourist()
        data { api.receiveNewUserPackage() }
        PointInfoStore.pointInfo = data { api.pointInfo(hashMapOf()) }
        val screen = Robolectric.buildActivity(WithdrawActivity::class.java).setup()
        waitUntil { button(screen.get()).text.endsWith("后可提现") }
        // Closes the screen while the countdown text is showing; idle runs whatever was already
        // queued.
        screen.pause().stop().destroy()
        idle()
        val shown = button(screen.get()).text.toString()
        // If the button text is unchanged after 1.5 s of real time and another idle, nothing
        // updated the button after the screen closed.
        Thread.sleep(1500)
        idle()
        assertEquals(shown, button(screen.get()).text.toString())
    }

    /** Keeps the WeChat code the app's login asks for. */
    class CodeCatcher {
        var code: String? = null
        @Subscribe fun onAuth(event: WechatAuthEvent) { code = event.code }
    }

    @Test
    fun loggedOutTheButtonLogsInByWeChatAndThenWithdraws() {
        // a tourist earns points and binds this device's WeChat account, then logs out
        loginAsTourist()
        initAds()
        data { api.doSign() }
        data { api.receiveNewUserPackage() }
        // The balance before logout; the same user must return with it after the WeChat login.
        val earned = serverPoint()
        val catcher = CodeCatcher()
        EventBus.getDefault().register(catcher)
        WxLoginHelper().login("login")
        waitUntil { catcher.code != null }
        EventBus.getDefault().unregister(catcher)
        var bound = false
        // Exchanges the caught code for a login bound to the current tourist; the callback flips
        // bound once that has happened.
        WalletViewModel().loginByWeChat(catcher.code!!) { bound = true }
        waitUntil { bound }
        SettingViewModel().logout()
        waitUntil { !UserInfoStore.isLoggedIn() }

        val activity = open()
        // While logged out, the button offers a WeChat login and stays enabled, whatever the
        // balance.
        assertEquals("微信登录提现", button(activity).text.toString())
        assertTrue(button(activity).isEnabled)
        // the WeChat login brings the same user back, whose balance covers the first card: the
        // withdrawal starts at once
        button(activity).performClick()
        // The tap runs the login first; the allow dialog appearing shows that the login has
        // finished and the withdrawal has begun.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_allow) != null }
        assertEquals(1, UserInfoStore.getLoginInfo()!!.bindWechat)
        AdCacheManager.rewardLoadTime = 0L
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_allow).performClick()
        // The first card is the 0.3元 option, which costs 3000 points.
        waitUntil { serverPoint() == earned - 3000 }
        assertEquals(listOf("withdraw_0_3"), withdrawn())
    }

    @Test
    fun theVideoRewardPaysOnce() {
        loginAsTourist()
        initAds()
        val activity = open()
        val reward = activity.findViewById<View>(R.id.lav_reward)
        assertEquals(View.VISIBLE, reward.visibility)
        val before = serverPoint()

        reward.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_reward_content) != null }
        // The reward dialog's content appearing means the claim has been paid: 2000 points.
        assertEquals(before + 2000, serverPoint())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_close).performClick()
        assertEquals(View.GONE, reward.visibility)

        // A direct second claim fails, so the server pays this reward only once.
        assertTrue(call { api.receiveWithdrawSeeVideoPoint(hashMapOf()) } is Result.Failure)
        // A freshly opened screen also hides the reward, so the hiding does not depend on the
        // first screen's state.
        assertEquals(View.GONE, open().findViewById<View>(R.id.lav_reward).visibility)
        assertEquals(before + 2000, serverPoint())
    }
}
