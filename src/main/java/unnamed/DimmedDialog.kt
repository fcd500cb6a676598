/*
 * Shows a dialog that fills the whole window, with a translucent status bar and the content behind
 * it dimmed.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.WindowManager
import com.jallenia.base.R

class DimmedDialog(context: Context) : Dialog(context, R.style.DimmedDialogStyle) {

    /**
     * 是否使用半透明状态栏
     */
    val isTranslucentStatus = true

    /**
     * Read on each show call, so a change applies the next time the dialog is shown.
     */
    var dimAmount = 0.5F

    override fun show() {
        // With no window, sizing and dimming are skipped, but the dialog is still shown.
        window?.let {
            //设置宽高
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            it.setLayout(width, height)
            if (isTranslucentStatus) {
                //是否设置了半透明状态栏
                it.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            //设置dialog置灰
            it.setDimAmount(dimAmount)
        }
        // The window settings are applied first, so they are already in place when the dialog
        // appears.
        super.show()
    }
}
