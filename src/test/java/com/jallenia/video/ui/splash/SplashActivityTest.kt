package com.jallenia.video.ui.splash

import android.os.Looper
import com.jallenia.base.data.net.BASE_URL_PROPERTY
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.video.AppTestBase
import com.jallenia.video.R
import com.jallenia.video.ui.main.MainActivity
import java.net.ServerSocket
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.KeyValueStore
import unnamed.UserInfoStore

class SplashActivityTest : AppTestBase() {

    /** Runs the main looper until the splash has started the main screen. */
    private fun runUntilMain(splash: SplashActivity) {
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(splash).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name
        }
    }

    @Test
    fun firstRunAgreeLogsInTouristAndOpensMain() {
        UserInfoStore.clear()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        val agreement = ShadowDialog.getLatestDialog()
        assertTrue(agreement.isShowing)

        agreement.findViewById<android.view.View>(R.id.btn_allow).performClick()
        runUntilMain(splash)

        assertTrue(KeyValueStore.get("is_accept_agreement", false) as Boolean)
        assertTrue(UserInfoStore.isLoggedIn())
        // The saved token is one the backend knows.
        assertTrue(runBlocking { execute { api.pointInfo(hashMapOf()) } } is Result.Success<*>)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun secondRunGoesToMainWithoutDialogOrNewLogin() {
        KeyValueStore.put("is_accept_agreement", true)
        val token = loginAsTourist().token
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        runUntilMain(splash)

        assertEquals(null, ShadowDialog.getLatestDialog())
        assertEquals(token, UserInfoStore.getToken())
    }

    @Test
    fun loginFailureShowsNetworkDialogWhoseRetryGoesOn() {
        KeyValueStore.put("is_accept_agreement", true)
        initAds()
        UserInfoStore.clear()
        val backendUrl = System.getProperty(BASE_URL_PROPERTY)
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:$closedPort/")
        val splash: SplashActivity
        try {
            splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            waitUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.tv_login) != null
            }
            assertFalse(UserInfoStore.isLoggedIn())
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
        } finally {
            System.setProperty(BASE_URL_PROPERTY, backendUrl)
        }

        val retry = ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_login)
        assertNotNull(retry)
        retry.performClick()
        runUntilMain(splash)
        assertTrue(UserInfoStore.isLoggedIn())
    }
}
