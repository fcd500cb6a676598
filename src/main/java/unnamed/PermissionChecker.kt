package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * The permissions the app cannot work without: network access and its state.
 */
object PermissionChecker {
    private val requiredPermissions = arrayOf(
        Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_NETWORK_STATE
    )

    /**
     * True only if every listed permission is granted, checked against AppInfo's context on each
     * call.
     */
    fun hasRequiredPermissions(): Boolean = requiredPermissions.all {
        ContextCompat.checkSelfPermission(AppInfo.getContext(), it) == PackageManager.PERMISSION_GRANTED
    }
}
