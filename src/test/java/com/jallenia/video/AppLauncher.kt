/*
 * Runs the app under Robolectric from its splash activity to the main screen, against the local
 * backend server, and prints the visible texts of each screen and dialog it reaches. After the
 * splash is set up, it waits for a dialog, clicks that dialog's allow button, and waits until the
 * splash has started MainActivity. It then builds MainActivity from the intent the splash started
 * and lets the looper run before printing. Text is gathered by a depth-first walk of the view
 * tree.
 */
package com.jallenia.video

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jallenia.video.ui.main.MainActivity
import com.jallenia.video.ui.splash.SplashActivity
import java.time.Duration
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start command's host (README): the app under Robolectric from its launcher activity, with
 * the backend stand-in, following the app's own flow to the main screen and printing each screen
 * it reaches. Not a test of its own: run it by name (`-Dtest=AppLauncher`).
 */
class AppLauncher : AppTestBase() {

    @Test
    fun start() {
        println("backend stand-in: http://127.0.0.1:${backend().port}/")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        printScreen(splash)
        // The agreement dialog appears after posted work has run, so the looper is idled until one
        // is showing; waitUntil fails the run after its default 10 seconds.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val agreement = ShadowDialog.getLatestDialog()
        printDialog(agreement)
        println("-> agree")
        agreement.findViewById<View>(R.id.btn_allow).performClick()
        waitUntilStarted(splash, MainActivity::class.java, 30_000)
        // Robolectric only records the started intent, so the main activity is built here from the
        // splash's next started intent.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // Advances about three seconds of looper time (30 × 100 ms), with short real sleeps so
        // replies from network threads can post their results.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        printScreen(main)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { printDialog(it) }
    }

    private fun printScreen(activity: Activity) {
        println("== screen: ${activity.javaClass.simpleName}")
        println("   " + visibleTexts(activity.window.decorView).joinToString(" | "))
    }

    private fun printDialog(dialog: Dialog) {
        println("== dialog on top")
        println("   " + visibleTexts(dialog.window!!.decorView).joinToString(" | "))
    }

    /**
     * A view that is not VISIBLE contributes nothing, and neither do its descendants; any TextView
     * subclass contributes its trimmed text only when that text is not empty.
     */
    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString().trim()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
