/*
 * Gives the medal screen typed access to its three RecyclerViews, for today, accumulated and
 * new-user medals. The public constructor has mapBindings fill four slots: the root LinearLayout
 * in slot 0 and the lists in slots 1 to 3, as set by sViewIdMap. The private constructor casts
 * them, tags the root and marks everything dirty.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jallenia.video.R;

/**
 * Binding for the medal layout (three medal grids), with no variables and no observed fields, so
 * binding only clears the dirty flag.
 */
public class ActivityMedalBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        sViewIdMap.put(R.id.recyclerToday, 1);
        sViewIdMap.put(R.id.recyclerAccumulate, 2);
        sViewIdMap.put(R.id.recyclerNewUser, 3);
    }
    // views
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final RecyclerView recyclerToday;
    @NonNull
    public final RecyclerView recyclerAccumulate;
    @NonNull
    public final RecyclerView recyclerNewUser;

    public ActivityMedalBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root plus three mapped ids, so a slot number of 4 or more in sViewIdMap would
        // overflow the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewIdMap));
    }
    private ActivityMedalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recyclerToday = (RecyclerView) bindings[1];
        this.recyclerAccumulate = (RecyclerView) bindings[2];
        this.recyclerNewUser = (RecyclerView) bindings[3];
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets mDirtyFlags to 1 and requests a rebind. This replaces the all-ones
        // start value, which the field initializer set just after super returned.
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
        // No observable fields are registered, since the super call passed 0, so no field change
        // ever asks for a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the lock is all a rebind does; after it, hasPendingBindings
            // reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
