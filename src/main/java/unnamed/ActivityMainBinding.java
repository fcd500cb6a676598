/*
 * Gives the main screen typed access to its ViewPager2, its float countdown frame and text, and
 * its tab bar. mapBindings fills a five-slot array from the inflated tree using sViewIdMap, and
 * the private constructor casts each slot into its field. invalidateAll marks the binding dirty,
 * so the requested rebind simply clears mDirtyFlags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jallenia.video.R;

/**
 * Binding for the main screen (tab pager, tab bar and the float countdown), with no variables and
 * no observed fields, so binding only clears the dirty flag.
 */
public class ActivityMainBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers start at 1 because mapBindings puts the root in slot 0, so the ids run from
     * view_pager at 1 through ll_tabs at 4.
     */
    @Nullable
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        sViewIdMap.put(R.id.view_pager, 1);
        sViewIdMap.put(R.id.fl_float_countdown, 2);
        sViewIdMap.put(R.id.tv_float_text, 3);
        sViewIdMap.put(R.id.ll_tabs, 4);
    }
    // views
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final FrameLayout flFloatCountdown;
    @NonNull
    public final TextView tvFloatText;
    @NonNull
    public final LinearLayout llTabs;

    public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewIdMap));
    }
    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // view_pager must be a ViewPager2 in the XML; any other type makes this cast throw
        // ClassCastException when the screen inflates.
        this.viewPager = (ViewPager2) bindings[1];
        this.flFloatCountdown = (FrameLayout) bindings[2];
        this.tvFloatText = (TextView) bindings[3];
        this.llTabs = (LinearLayout) bindings[4];
        this.mRootLayout = (LinearLayout) bindings[0];
        // The root LinearLayout's tag is cleared after mapping. setRootTag then stores this
        // binding on it, so the binding can be found from the view.
        this.mRootLayout.setTag(null);
        setRootTag(root);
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
        // Returns true for any id while storing nothing, as there are no variables to set.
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
