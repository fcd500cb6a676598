/*
 * Tests app-wide start behaviour. One test sends a plain activity to the background and back, then
 * checks that the app starts FrontActivity as a hot splash, marks it as showing, and that the
 * splash finishes when its ad ends or when the ad fails to load. Another test sends a battery
 * broadcast and checks that a toast names the broadcast's action.
 */
package com.jallenia.video.ui.splash

import android.app.Activity
import android.content.Intent
import com.jallenia.video.App
import com.jallenia.video.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class AppStartTest : AppTestBase() {

    @Test
    fun backToForegroundStartsHotSplashThatFinishesAfterItsAd() {
        initAds()
        // Any activity is enough; pausing and stopping it, then starting it again, brings the app
        // back to the foreground.
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        screen.pause().stop()
        screen.start()

        val intent = shadowOf(screen.get()).nextStartedActivity
        assertEquals(FrontActivity::class.java.name, intent.component?.className)
        assertTrue(App.isHotSplashShowing())

        // The hot splash is built from the very intent the app started.
        val front = Robolectric.buildActivity(FrontActivity::class.java, intent).setup().get()
        idle()
        assertTrue(front.isFinishing)
        assertFalse(App.isHotSplashShowing())

        // An ad that fails to load closes the hot splash as well.
        withSplashAdsFailing {
            // The same intent is reused, this time with splash ads set up to fail.
            val failed = Robolectric.buildActivity(FrontActivity::class.java, intent).setup().get()
            idle()
            assertTrue(failed.isFinishing)
        }
    }

    @Test
    fun batteryBroadcastShowsItsAction() {
        // Idling after the broadcast lets the receiver's toast post before it is read.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80))
        idle()
        assertEquals("action=" + Intent.ACTION_BATTERY_CHANGED, ShadowToast.getTextOfLatestToast())
    }
}
