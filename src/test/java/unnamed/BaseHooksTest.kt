/*
 * Two Robolectric tests of the base-class hooks. The first opens the withdraw screen logged out
 * and waits for its cards, then logs in and posts LoginStatusEvent. It checks the button
 * immediately after the post, with no wait, so the redraw has to happen while the event is being
 * posted. The second opens MainActivity on tab 1 and waits for the scratch-card fragment to resume
 * and show the server balance. It then earns points and posts the event, expecting the fragment to
 * reload; the activity is destroyed in finally even if a wait fails.
 */
package unnamed

import android.widget.TextView
import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.net.api
import com.jallenia.video.AppTestBase
import com.jallenia.video.R
import com.jallenia.video.ui.main.MainActivity
import com.jallenia.video.ui.tab.guagua.GuaCardListFragment
import com.jallenia.video.ui.tab.wallet.ui.WithdrawActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric

/** The bases' hooks (BaseVmActivity, BaseVmFragment) reaching a screen's data loading and its subscribers. */
class BaseHooksTest : AppTestBase() {

    @Test
    fun activityLoadsThroughItsObserversAndHearsEventsUntilDestroyed() {
        // Clearing both stores makes the screen start logged out with an empty balance.
        UserInfoStore.clear()
        PointInfoStore.pointInfo = PointInfoBean()
        val controller = Robolectric.buildActivity(WithdrawActivity::class.java).setup()
        val activity = controller.get()
        val button = activity.findViewById<TextView>(R.id.tv_withdraw)
        // loadData's request answers into observeData's observer: the cards are drawn
        waitUntil { activity.findViewById<TextView>(R.id.tv_amount).text.isNotEmpty() }
        assertEquals("微信登录提现", button.text.toString())

        // the subscriber the base registered hears a login and redraws the button for the new user
        loginAsTourist()
        EventBus.getDefault().post(LoginStatusEvent(0))
        // Asserted right after the post with no wait; the point info cleared above still holds no
        // server balance, so the button refuses.
        assertEquals("余额不足", button.text.toString())

        controller.pause().stop().destroy()
        // Destroying the activity must unregister it, or later events would reach a dead screen.
        assertFalse(EventBus.getDefault().isRegistered(activity))
    }

    @Test
    fun lazyFragmentLoadsWhenShownAndReloadsOnLoginStatus() {
        loginAsTourist()
        call { api.doSign() }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            controller.get().selectTab(1)
            var tab: GuaCardListFragment? = null
            waitUntil {
                // The fragment is looked up again on each poll because it may not exist until the
                // tab has been shown.
                tab = controller.get().supportFragmentManager.fragments.filterIsInstance<GuaCardListFragment>().firstOrNull()
                tab?.isResumed == true
            }
            val point = tab!!.requireView().findViewById<TextView>(R.id.tv_point)
            waitUntil { point.text.toString() == serverPoint().toString() }

            // Raises the server balance without telling the screen; only the event below can bring
            // the fragment's text up to date.
            call { api.barrier(hashMapOf()) }
            EventBus.getDefault().post(LoginStatusEvent(0))
            waitUntil { point.text.toString() == serverPoint().toString() }
        } finally {
            // Runs even when a wait fails, so no live activity is left behind for the next test.
            controller.pause().stop().destroy()
        }
    }
}
