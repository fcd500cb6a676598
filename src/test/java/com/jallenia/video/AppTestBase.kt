package com.jallenia.video

import android.Manifest
import android.app.Application
import android.os.Looper
import backend.BackendServer
import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.data.net.BASE_URL_PROPERTY
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AdSdkInitializer
import unnamed.LoginManager
import unnamed.UserInfoStore

/**
 * Shared set-up of the app's tests: one backend stand-in per test JVM, the app's network
 * permissions, and the ad throttle windows and pools (process-wide statics) cleared between tests.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUpApp() {
        backend()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        LoginManager.interstitialLoadTime = 0L
        LoginManager.fullVideoLoadTime = 0L
        LoginManager.rewardLoadTime = 0L
        LoginManager.fullVideoCount = 0
        LoginManager.rewardCount = 0
        LoginManager.interstitialCount = 0
        LoginManager.rewardAdList.clear()
        LoginManager.fullVideoAdList.clear()
        LoginManager.insertAdList.clear()
    }

    /** Runs what is due on the main looper. */
    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [condition] holds; requests run on OkHttp's threads. */
    protected fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /** A fresh tourist on the backend, saved as the app saves a login. */
    protected fun loginAsTourist(): LoginInfoBean {
        val result = runBlocking { execute { api.doRegisterTourist(hashMapOf()) } }
        val info = (result as Result.Success).data
        UserInfoStore.saveLoginInfo(info)
        return info
    }

    /** The ad SDK stand-in initialised, as the app does once the agreement is accepted. */
    protected fun initAds() {
        AdSdkInitializer.initialize(app)
        idle()
    }

    companion object {
        private var server: BackendServer? = null

        @JvmStatic
        fun backend(): BackendServer {
            server?.let { return it }
            val started = BackendServer.start(0)
            System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:${started.port}/")
            server = started
            return started
        }
    }
}
