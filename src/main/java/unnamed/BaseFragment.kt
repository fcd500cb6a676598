/*
 * Base for binding fragments: onCreateView inflates layoutId into mBinding, and onViewCreated then
 * runs the three hooks, each a no-op unless overridden.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/**
 * Plain fragment base over a binding: initData, then onViewCreated(), then setupViewPager once the
 * view exists.
 */
abstract class BaseFragment<VM : ViewModel, DB : ViewDataBinding> : Fragment() {
    protected lateinit var mBinding: DB

    protected abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // Tying the binding to viewLifecycleOwner stops its LiveData observation when the view is
        // destroyed, even if the fragment lives on.
        mBinding.lifecycleOwner = viewLifecycleOwner
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        onViewCreated()
        setupViewPager()
    }

    protected open fun initData() {}
    protected open fun onViewCreated() {}
    protected open fun setupViewPager() {}
}
