/*
 * Reads the device's ANDROID_ID through the app context's content resolver and returns an empty
 * string if the lookup throws.
 */
package unnamed

import android.annotation.SuppressLint
import android.provider.Settings

object DeviceIdHelper {

    @SuppressLint("HardwareIds")
    fun deviceId(): String {
        var androidId = ""
        try {
            androidId =
                Settings.System.getString(AppInfo.getContext().contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return androidId
    }
}
