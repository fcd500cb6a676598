/*
 * Tests three screens reached from settings: logging out, sending feedback and showing a web page.
 * The logout test registers a StatusSubscriber on the default EventBus before clicking logout and
 * unregisters it in a finally block. It then builds the main screen that logout starts and replays
 * the old login against the server. The feedback test compares the submit button's background
 * colour with two drawables to tell the enabled look from the disabled one, then reads what the
 * test backend received. The web test drives the WebView's chrome client directly to check how
 * page titles reach the title bar.
 */
package com.jallenia.video.ui.pages

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.video.AppTestBase
import com.jallenia.video.R
import com.jallenia.video.ui.main.MainActivity
import com.jallenia.video.ui.other.activity.FeedbackActivity
import com.jallenia.video.ui.other.activity.SettingActivity
import com.jallenia.video.ui.other.activity.WebViewActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.LoginStatusEvent
import unnamed.PointInfoStore
import unnamed.UserInfoStore

/** Settings (logout), feedback and the web page. */
class SettingsPagesTest : AppTestBase() {

    /**
     * Records the status of every LoginStatusEvent delivered on the main thread, in arrival order,
     * so a test can check both which statuses were posted and how many.
     */
    class StatusSubscriber {
        val statuses = mutableListOf<Int>()

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onLoginStatus(event: LoginStatusEvent) {
            statuses += event.status
        }
    }

    @Test
    fun logoutEndsLoggedOutAndPostsTheEvent() {
        // Kept so the old login can be saved again after logout, to test whether the server still
        // accepts its token.
        val login = loginAsTourist()
        // The main screen behind the settings holds the account's balance.
        call { api.doSign() }
        PointInfoStore.pointInfo = data { api.pointInfo(hashMapOf()) }
        // Built before the settings screen; the intent that logout starts is read back through
        // this activity's shadow further down.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val subscriber = StatusSubscriber()
        // Registered before the settings screen exists, so an event posted while the screen is
        // created or clicked is also recorded.
        EventBus.getDefault().register(subscriber)
        try {
            val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
            val logout = activity.findViewById<View>(R.id.ll_logout)
            assertEquals(View.VISIBLE, logout.visibility)
            logout.performClick()
            waitUntil { activity.isFinishing }
            // Neither a normal nor a guest login may survive the logout.
            assertFalse(UserInfoStore.isLoggedIn() || UserInfoStore.isGuestLoggedIn())
            // Exactly one event, with status -1; a second post or any other status fails this
            // check.
            assertEquals(listOf(-1), subscriber.statuses)
        } finally {
            EventBus.getDefault().unregister(subscriber)
        }
        // the logged-out main screen that follows shows none of the old account's balance
        val next = Robolectric.buildActivity(MainActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("0 ≈ 元", shortVideoTab(next).findViewById<TextView>(R.id.tv_gold).text.toString())
        // the server ended the old token
        UserInfoStore.saveLoginInfo(login)
        assertTrue(call { api.pointInfo(hashMapOf()) } is Result.Failure)
        // Clears the restored login again, so it is not left saved after the check.
        UserInfoStore.clear()
    }

    @Test
    fun feedbackSubmitNeedsBothFieldsAndReachesTheServer() {
        val login = loginAsTourist()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val content = activity.findViewById<EditText>(R.id.et_content)
        val phone = activity.findViewById<EditText>(R.id.et_phone)
        val submit = activity.findViewById<TextView>(R.id.btn_submit)
        // Reads the solid colour of a view's GradientDrawable background; the overload below reads
        // the same from a drawable resource, so the two can be compared.
        fun color(view: View) = (view.background as GradientDrawable).color!!.defaultColor
        fun color(res: Int) = (ContextCompat.getDrawable(app, res) as GradientDrawable).color!!.defaultColor

        content.setText("视频偶尔卡顿")
        // The typed text is six characters long, so the counter reads 6 over 500.
        assertEquals("6/500", activity.findViewById<TextView>(R.id.tv_count).text.toString())
        // With only the content filled in, the button wears the gray drawable.
        assertEquals(color(R.drawable.skin_sub_gray), color(submit))
        submit.performClick()
        // Lets any posted work run, so a submit that went ahead would already have finished the
        // screen.
        idle()
        assertFalse("refused with the phone empty", activity.isFinishing)

        phone.setText("13800000000")
        // Filling the phone as well switches the button to the enabled drawable.
        assertEquals(color(R.drawable.bg_button_sub), color(submit))
        submit.performClick()
        waitUntil { activity.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        // Only this user's entries are kept, and exactly one pair of content and phone must be
        // present.
        val sent = backend().feedback.filter { it["userId"] == login.id }
        assertEquals(listOf("视频偶尔卡顿" to "13800000000"), sent.map { it["content"] to it["phone"] })
    }

    @Test
    fun webPageShowsThePageTitleAndClearsAnAddressLikeOne() {
        val url = "http://www.app.example/policy.html"
        val intent = Intent(app, WebViewActivity::class.java).putExtra("url", url)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // The activity puts its WebView as the first child of this layout.
        val page = activity.findViewById<LinearLayout>(R.id.ll_adpage).getChildAt(0) as WebView
        val title = activity.findViewById<TextView>(R.id.tv_sgad_title)
        // The page loaded is exactly the URL passed in the "url" extra.
        assertEquals(url, shadowOf(page).lastLoadedUrl)
        // An HTTPS page loads no plain-HTTP content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.settings.mixedContentMode)

        shadowOf(page).webChromeClient.onReceivedTitle(page, "隐私政策")
        assertEquals("隐私政策", title.text.toString())
        shadowOf(page).webChromeClient.onReceivedTitle(page, "www.app.example/policy.html")
        assertEquals("", title.text.toString())
    }
}
