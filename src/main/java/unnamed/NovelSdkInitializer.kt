/*
 * Guards a one-time SDK setup and forwards dispatch arguments only after it. initialize() installs
 * the service host and runs setup once, and dispatch() passes its arguments on only when
 * initialized.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.bytedance.novel.data.source.DataSource
import com.bytedance.novel.proguard.id

object NovelSdkInitializer {
    private var ready = false
    private var initialized = false

    @Synchronized
    fun dispatch(
        context: Context,
        uri: Uri,
        bundle: Bundle?,
        source: DataSource?,
    ) {
        // Calls made before initialize() are dropped silently.
        if (initialized) {
            id().a(context, uri, bundle, source)
        }
    }

    fun initialize(
        docker: ServiceHost,
        app: Context,
    ) {
        if (initialized) {
            return
        }
        ServiceHost.install(docker, app)
        SdkSetup.setup()
        initialized = true
    }

    fun isReady(): Boolean = ready

    fun isInitialized(): Boolean = initialized
}
