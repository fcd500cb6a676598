package com.jallenia.video

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import backend.BackendServer
import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.net.ApiResponse
import com.jallenia.base.data.net.BASE_URL_PROPERTY
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.video.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import java.net.ServerSocket
import java.time.Duration
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AdGate
import unnamed.AdIdConfig
import unnamed.AdSdkInitializer
import unnamed.AppInfo
import unnamed.ClickRecord
import unnamed.ConfigManager
import unnamed.AdCacheManager
import unnamed.PointInfoStore
import unnamed.ShortVideoFragment
import unnamed.UserInfoStore
import unnamed.VideoPackageStore

/**
 * Shared set-up of the app's tests: one backend stand-in per test JVM, the app's network
 * permissions, and the ad throttle windows and pools and the stores (process-wide statics) set back
 * between tests to what a new process starts with.
 * Screens a test leaves open are closed after it: alive, they stay on the event bus and the ad
 * SDK's callbacks and would answer the next test's events (and take its ad throttle).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    protected val app: Application get() = RuntimeEnvironment.getApplication()

    /** Screens created in this test and not destroyed yet, with whether each is started/resumed. */
    private val openScreens = LinkedHashMap<Activity, Pair<Boolean, Boolean>>()

    /**
     * Started/resumed flags per screen let closeOpenScreens take each one down only through the
     * steps it still needs.
     */
    private val screenTracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, state: Bundle?) { openScreens[activity] = false to false }
        override fun onActivityStarted(activity: Activity) { openScreens[activity] = true to false }
        override fun onActivityResumed(activity: Activity) { openScreens[activity] = true to true }
        override fun onActivityPaused(activity: Activity) { openScreens[activity] = true to false }
        override fun onActivityStopped(activity: Activity) { openScreens[activity] = false to false }
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) { openScreens.remove(activity) }
    }

    @Before
    fun setUpApp() {
        // Registered first, so every screen a test opens is tracked.
        app.registerActivityLifecycleCallbacks(screenTracker)
        // Each sandbox has its own server: the app's setting points at this one.
        System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:${backend().port}/")
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // Zero load times and counts open every ad throttle window, as in a fresh process.
        AdCacheManager.interstitialLoadTime = 0L
        AdCacheManager.fullVideoLoadTime = 0L
        AdCacheManager.rewardLoadTime = 0L
        AdCacheManager.fullVideoCount = 0
        AdCacheManager.rewardCount = 0
        AdCacheManager.interstitialCount = 0
        AdCacheManager.rewardAdList.clear()
        AdCacheManager.fullVideoAdList.clear()
        AdCacheManager.insertAdList.clear()
        // The stores a new process starts with: nobody logged in, no balance, the gates open.
        UserInfoStore.clear()
        PointInfoStore.pointInfo = PointInfoBean()
        PointInfoStore.continuityDays = 0
        PointInfoStore.signCount = 0
        ConfigManager.taskCenterData = TaskCenterData()
        AdGate.reset()
        VideoPackageStore.reset()
        VideoPackageStore.setNeedRefresh(false)
        ClickRecord.lastViewHash = 0
        ClickRecord.lastClickTime = 0L
    }

    @After
    fun closeOpenScreens() {
        // Newest first, so a screen is closed before the one it was opened over. reversed() copies
        // the entries, so onActivityDestroyed removing them during the loop does not disturb it.
        for ((activity, state) in openScreens.entries.reversed()) {
            // ActivityController.of would attach the screen again: take a controller of it as it is.
            val controller = controllerOf.newInstance(activity, activity.intent) as ActivityController<*>
            // Pause only a resumed screen and stop only a started one; a screen that is only
            // created goes straight to destroy.
            if (state.second) controller.pause()
            if (state.first) controller.stop()
            controller.destroy()
        }
        // Removed after the loop, so the destroy callbacks above still reach the tracker.
        app.unregisterActivityLifecycleCallbacks(screenTracker)
    }

    /** Runs what is due on the main looper. */
    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [condition] holds; requests run on OkHttp's threads. */
    protected fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // Real time, not the looper clock: answers arrive on other threads. The condition is
        // checked at least once, even with a zero timeout.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMs ms")
            // Gives the network threads time to post their results to the main looper.
            Thread.sleep(20)
        }
    }

    /** Runs the main looper, its clock included, until [from] has started an activity of [cls]. */
    protected fun waitUntilStarted(from: Activity, cls: Class<out Activity>, timeoutMs: Long = 10_000) =
        waitUntil(timeoutMs) {
            // idle() runs only what is already due; moving the clock 100 ms per round lets delayed
            // posts come due too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // peek leaves the intent in place, so the caller can still take it with
            // nextStartedActivity.
            shadowOf(from).peekNextStartedActivity()?.component?.className == cls.name
        }

    /** Idles until [main]'s short-video tab is resumed; returns the tab's view. */
    protected fun shortVideoTab(main: MainActivity): View {
        var tab: ShortVideoFragment? = null
        waitUntil {
            // Looked up every round: the fragment may not exist yet.
            tab = main.supportFragmentManager.fragments.filterIsInstance<ShortVideoFragment>().firstOrNull()
            tab?.isResumed == true
        }
        return tab!!.requireView()
    }

    /** Runs [block] with the app's backend setting pointed at a port where nothing answers. */
    protected fun <T> withBackendDown(block: () -> T): T {
        val backendUrl = System.getProperty(BASE_URL_PROPERTY)
        // Port 0 gets a free port; closing the socket at once leaves a port where connections are
        // refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:$closedPort/")
        try {
            return block()
        } finally {
            // Restored even when block throws, so the rest of the test reaches the server again.
            System.setProperty(BASE_URL_PROPERTY, backendUrl)
        }
    }

    /** Runs [block] with the splash ad unit of the app's channel empty, so splash ads fail to load. */
    protected fun <T> withSplashAdsFailing(block: () -> T): T {
        // put returns the unit it replaced; !! fails here if the channel had none, instead of
        // restoring null afterwards.
        val unit = AdIdConfig.splashAdIds.put(AppInfo.getChannel(), "")!!
        try {
            return block()
        } finally {
            AdIdConfig.splashAdIds[AppInfo.getChannel()] = unit
        }
    }

    /** What the server answers, asked as the app asks. */
    protected fun <T> call(block: suspend () -> ApiResponse<T>): Result<T> = runBlocking { execute { block() } }

    /** The data of an answer that must succeed. */
    protected fun <T> data(block: suspend () -> ApiResponse<T>): T = (call(block) as Result.Success).data

    /** The logged-in user's balance on the server. */
    protected fun serverPoint(): Int = data { api.pointInfo(hashMapOf()) }.point

    /** A fresh tourist on the backend, saved as the app saves a login. */
    protected fun loginAsTourist(): LoginInfoBean {
        val info = data { api.doRegisterTourist(hashMapOf()) }
        UserInfoStore.saveLoginInfo(info)
        return info
    }

    /** The ad SDK stand-in initialised, as the app does once the agreement is accepted. */
    protected fun initAds() {
        AdSdkInitializer.initialize(app)
        idle()
    }

    companion object {
        /**
         * Started on first use and then shared by every test in this class loader.
         */
        private var server: BackendServer? = null

        /**
         * ActivityController's constructor is not public: it is opened by reflection once, here.
         */
        private val controllerOf = ActivityController::class.java
            .getDeclaredConstructor(Activity::class.java, Intent::class.java).apply { isAccessible = true }

        @JvmStatic
        fun backend(): BackendServer {
            server?.let { return it }
            val started = BackendServer.start(0)
            server = started
            return started
        }
    }
}
