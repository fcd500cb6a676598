/*
 * Base for fragments with a view model and a binding. onCreateView inflates getLayoutId into
 * mDataBinding, onViewCreated obtains mViewModel and runs the hooks, and onDestroy unregisters
 * from EventBus and cancels the fragment's coroutine scope. firstVisible makes a lazy fragment's
 * loadData run on its first resume only, not on later resumes.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import kotlin.coroutines.CoroutineContext

/**
 * Fragment base with the hooks of BaseVmActivity. A lazy fragment (isLazy) loads its data
 * when it first becomes visible (its first onResume) instead of when its view is created.
 */
abstract class BaseVmFragment<VM : BaseViewModel<*>, DB : ViewDataBinding> : Fragment(), CoroutineScope {
    protected lateinit var mViewModel: VM
    protected lateinit var mDataBinding: DB

    /**
     * Coroutines launched on the fragment run on the main dispatcher and are all cancelled in
     * onDestroy, not when the view goes.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    private var firstVisible = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        mDataBinding.lifecycleOwner = viewLifecycleOwner
        return mDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the view model to the fragment, so a recreated view gets
        // the same instance.
        mViewModel = ViewModelProvider(this)[getClazz(this)]
        // Order: initViews, observeData, initData, loadData (unless lazy), then onAfterInit.
        initViews()
        observeData()
        initData()
        if (!isLazy()) {
            // Cleared first so the following onResume does not call loadData a second time.
            firstVisible = false
            loadData()
        }
        onAfterInit()
        // The registration check matters because onViewCreated runs again for each new view, and
        // EventBus throws when a subscriber registers twice.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstVisible) {
            firstVisible = false
            loadData()
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        scope.cancel()
        super.onDestroy()
    }

    protected abstract fun getLayoutId(): Int
    protected open fun isEventBusEnabled(): Boolean = false
    protected open fun isLazy(): Boolean = false
    protected open fun initViews() {}
    protected open fun observeData() {}
    protected open fun initData() {}
    protected open fun loadData() {}
    protected open fun onAfterInit() {}

    @Suppress("UNCHECKED_CAST")
    private fun getClazz(obj: Any): Class<VM> = ClassResolver.resolve(obj) as Class<VM>
}
