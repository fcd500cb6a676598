/*
 * Gives the hot splash screen typed access to its progress bar and ad container. In the public
 * constructor, mapBindings collects three slots: the root in 0, progressBar in 1 and adContainer
 * in 2. The private constructor casts them into fields and tags the root with this binding.
 * invalidateAll then sets the dirty flag to 1, so requestRebind schedules a pass that only resets
 * it to 0.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jallenia.video.R;

/**
 * Binding for the hot splash layout: the progress bar and the ad container, with no variables
 * and no observed fields, so binding only clears the dirty flag.
 */
public class ActivityFrontSplashBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        sViewIdMap.put(R.id.progressBar, 1);
        sViewIdMap.put(R.id.adContainer, 2);
    }
    // views
    @NonNull
    private final FrameLayout mRootLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FrameLayout adContainer;

    public ActivityFrontSplashBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the root plus the two mapped ids, and the array is indexed by the slot numbers in
        // sViewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewIdMap));
    }
    private ActivityFrontSplashBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.progressBar = (ProgressBar) bindings[1];
        this.adContainer = (FrameLayout) bindings[2];
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll comes last, so the first rebind is requested only once every view field is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts at all ones and is 1 after the constructor. This therefore stays
            // true until the scheduled executeBindings sets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
