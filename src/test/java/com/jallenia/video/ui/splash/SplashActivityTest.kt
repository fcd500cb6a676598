/*
 * Tests the splash screen's start paths. On a first run it shows the agreement dialog; accepting
 * stores the flag, registers a tourist and opens the main screen. Later runs skip the dialog and
 * keep the saved login. A splash ad that fails to load leads on to the main screen. A failed login
 * shows a network dialog whose retry works once the backend is back. KeyValueStore and
 * UserInfoStore are set up first in each test, since the splash reads them as soon as it is
 * created.
 */
package com.jallenia.video.ui.splash

import android.os.Build
import android.os.Looper
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.video.AppTestBase
import com.jallenia.video.R
import com.jallenia.video.ui.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppInfo
import unnamed.KeyValueStore
import unnamed.UserInfoStore

class SplashActivityTest : AppTestBase() {

    @Test
    fun firstRunAgreeLogsInTouristAndOpensMain() {
        // Without a saved login, the splash must create one.
        UserInfoStore.clear()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        // The agreement is the newest dialog once the splash has idled.
        val agreement = ShadowDialog.getLatestDialog()
        assertTrue(agreement.isShowing)

        agreement.findViewById<android.view.View>(R.id.btn_allow).performClick()
        waitUntilStarted(splash, MainActivity::class.java)

        assertTrue(KeyValueStore.get("is_accept_agreement", false) as Boolean)
        assertTrue(UserInfoStore.isLoggedIn())
        // The registration names the device model and the channel.
        val device = backend().registrations.single { it["userId"] == UserInfoStore.getLoginInfo()!!.id }
        assertEquals(Build.MODEL to AppInfo.getChannel(), device["model"] to device["realChannel"])
        // The saved token is one the backend knows.
        assertTrue(call { api.pointInfo(hashMapOf()) } is Result.Success<*>)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun secondRunGoesToMainWithoutDialogOrNewLogin() {
        // With the flag already set, the agreement dialog is skipped.
        KeyValueStore.put("is_accept_agreement", true)
        val token = loginAsTourist().token
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntilStarted(splash, MainActivity::class.java)

        // No dialog at all is shown on this path.
        assertEquals(null, ShadowDialog.getLatestDialog())
        // The token is unchanged, so no new login took place.
        assertEquals(token, UserInfoStore.getToken())
    }

    @Test
    fun splashAdThatFailsToLoadGoesOnToMain() {
        KeyValueStore.put("is_accept_agreement", true)
        loginAsTourist()
        initAds()
        // An ad unit that serves nothing: the load fails with an ordinary error code.
        withSplashAdsFailing {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            waitUntilStarted(splash, MainActivity::class.java)
        }
    }

    @Test
    fun loginFailureShowsNetworkDialogWhoseRetryGoesOn() {
        KeyValueStore.put("is_accept_agreement", true)
        initAds()
        UserInfoStore.clear()
        // The block's last value, the splash, is returned so it can be used after the backend is
        // back.
        val splash = withBackendDown {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            waitUntil {
                // Moves the looper clock 100 ms each poll, so delayed posts in the login flow run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.tv_login) != null
            }
            assertFalse(UserInfoStore.isLoggedIn())
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            // A retry that fails too brings the dialog back to choose from.
            val first = ShadowDialog.getLatestDialog()
            // The retry also runs with the backend down, so it fails again.
            first.findViewById<android.view.View>(R.id.tv_login).performClick()
            waitUntil {
                val dialog = ShadowDialog.getLatestDialog()
                // The dialog must be a new one, not the first dialog still showing.
                dialog !== first && dialog.isShowing && dialog.findViewById<android.view.View>(R.id.tv_login) != null
            }
            assertEquals("当前网络环境欠佳，请重新选择", ShadowToast.getTextOfLatestToast())
            splash
        }

        // Outside the block the backend answers again, so this retry logs in.
        val retry = ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_login)
        assertNotNull(retry)
        retry.performClick()
        waitUntilStarted(splash, MainActivity::class.java)
        assertTrue(UserInfoStore.isLoggedIn())
    }
}
