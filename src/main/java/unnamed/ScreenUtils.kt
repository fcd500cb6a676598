/*
 * Converts between dp and pixels using the system display density, and reads the screen width and
 * status bar height from system resources.
 */
package unnamed

import android.content.res.Resources

/**
 * Screen size and density conversions, read from the system display metrics.
 */
object ScreenUtils {
    fun dp2px(dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, so 28 px.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    fun toDp(px: Float): Int {
        return (px / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    fun screenWidth(): Float {
        return Resources.getSystem().displayMetrics.widthPixels.toFloat()
    }

    fun getStatusBarHeight(): Int {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // Returns 0 when the system defines no such dimen.
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
