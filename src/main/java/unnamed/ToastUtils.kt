/*
 * Shows a short toast using the context supplied by AppInfo.
 */
package unnamed

import android.widget.Toast

object ToastUtils {
    fun show(msg: CharSequence?) {
        Toast.makeText(AppInfo.getContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
