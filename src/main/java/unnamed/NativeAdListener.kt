/*
 * Callbacks for one native ad: loaded, view bound, rendered, shown, clicked, closed and dismissed.
 */
package unnamed

import android.view.View
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd

interface NativeAdListener {

    fun onNativeAdLoaded(nativeAd: GMNativeAd)

    fun onAdViewBound(view: View)

    fun onAdClose()

    fun onAdDismissed()

    fun onAdRendered(view: View)

    fun onAdClick()

    fun onAdShow()
}
