/*
 * Uses Resources.getSystem(), so no context is needed, and the metrics are read again on every
 * buildSplashSlot call.
 */
package unnamed

import android.content.res.Resources
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash

/**
 * 构建开屏广告请求，尺寸为屏幕宽高（px）。
 */
object AdSlotFactory {

    fun buildSplashSlot(): GMAdSlotSplash {
        val metrics = Resources.getSystem().displayMetrics
        return GMAdSlotSplash.Builder()
            .setImageAdSize(metrics.widthPixels, metrics.heightPixels)
            .build()
    }
}
