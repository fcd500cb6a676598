package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat

/**
 * The app's context, channel and version. App.onCreate calls init before anything reads them.
 */
object AppInfo {
    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context

    fun init(context: Context) {
        // The application context is kept, so holding it for the life of the process holds no
        // activity.
        appContext = context.applicationContext
    }

    fun getContext(): Context = appContext

    /**
     * Channel code ("000" to "004") the ad id tables are keyed by; "000" when the build names
     * none of the release channels.
     */
    fun getChannel(): String = AgreementHelper.getChannelCode()

    /**
     * The release channel the build names in its manifest meta-data "CHANNEL", given by its
     * channel code; empty when the manifest names none.
     */
    fun getRealChannel(): String = manifestChannel

    // The manifest can't change while the app runs: read it once.
    private val manifestChannel by lazy {
        val info = appContext.packageManager.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
        // A missing meta-data bundle or key gives "", which matches none of the isChannel checks.
        info.metaData?.get("CHANNEL")?.toString() ?: ""
    }

    fun isChannelA(): Boolean = getRealChannel() == "004"
    fun isChannelB(): Boolean = getRealChannel() == "003"
    fun isChannelC(): Boolean = getRealChannel() == "001"
    fun isChannelD(): Boolean = getRealChannel() == "002"

    /** The manifest's versionName. */
    fun getVersionName(): String = packageInfo().versionName ?: ""

    /** The manifest's versionCode. */
    fun getVersionCode(): Long = PackageInfoCompat.getLongVersionCode(packageInfo())

    /**
     * Queried from the package manager on every call. Nothing is cached here.
     */
    private fun packageInfo(): PackageInfo =
        appContext.packageManager.getPackageInfo(appContext.packageName, 0)
}
