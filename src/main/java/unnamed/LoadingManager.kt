/*
 * Holds at most one loading dialog at a time. Each show method builds a new DimmedDialog from an
 * inflated layout with no background dimming. dismiss closes that dialog if it is still showing
 * and always clears the reference.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.jallenia.base.R

object LoadingManager {
    private var dialog: DimmedDialog? = null

    fun dismiss() {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        dialog = null
    }

    fun show(activity: Activity, msg: String = "加载中") {
        // A dialog still held is closed first, so dismiss() always reaches every one shown.
        dismiss()
        dialog = DimmedDialog(activity)
        val customView = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null)
        val tvMsg = customView.findViewById<TextView>(R.id.tv_msg)
        tvMsg.text = msg
        // Back can close the text dialog, but a touch outside it cannot.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setContentView(customView)
        dialog?.dimAmount = 0f
        dialog?.show()
    }

    fun showAnimation(context: Context) {
        // Clears any earlier dialog first, as show does, so the reference never loses track of one
        // still on screen.
        dismiss()
        dialog = DimmedDialog(context)
        val customView = LayoutInflater.from(context).inflate(R.layout.dialog_loading_animation, null)
        val lottieView = customView.findViewById<LottieAnimationView>(R.id.lav_loading)
        val flMain = customView.findViewById<FrameLayout>(R.id.fl_main)
        ViewUtils.blockTouch(flMain)
        lottieView.playAnimation()
        // This dialog ignores both back and outside touches, so it stays up until dismiss is
        // called.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setContentView(customView)
        dialog?.dimAmount = 0f
        dialog?.show()
    }
}
