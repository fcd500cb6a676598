package unnamed

import android.os.Bundle
import androidx.databinding.ViewDataBinding

/**
 * Activity base for screens that carry a native ad: once the page is built, loadNativeAd places
 * it (screens without one leave the hook empty).
 */
abstract class NativeAdLoader<VM : BaseViewModel<*>, DB : ViewDataBinding> : BaseVmActivity<VM, DB>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so whatever BaseVmActivity sets up there already exists.
        loadNativeAd()
    }

    protected open fun loadNativeAd() {}
}
