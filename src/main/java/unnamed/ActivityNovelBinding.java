/*
 * Gives the novel screen typed access to its title bar. The public constructor has mapBindings
 * collect two slots by sViewIdMap, with the root at 0 and title_bar at 1. The private constructor
 * casts them, clears the root's tag, stores this binding on the root and calls invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jallenia.video.R;

/**
 * Binding for activity_novel (NovelActivity's layout),
 * with no variables and no observed fields, so binding only clears the dirty flag.
 */
public class ActivityNovelBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        sViewIdMap.put(R.id.title_bar, 1);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout titleBar;
    @NonNull
    private final android.widget.LinearLayout mRootLayout;

    public ActivityNovelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the root plus the single mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewIdMap));
    }
    private ActivityNovelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.titleBar = (android.widget.FrameLayout) bindings[1];
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // setRootTag runs after the tag is cleared, so the root view leads back to this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is the only dirty bit this binding uses, since there are no variables that
                // would need others.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Every variable id is reported as set, though no variable exists to store it.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag to 0 under the lock completes the rebind; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
