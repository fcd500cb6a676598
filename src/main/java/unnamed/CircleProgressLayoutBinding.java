/*
 * Binds a ConstraintLayout-rooted layout to its view references through the Android data binding
 * library. mapBindings walks the inflated root once, and the private constructor casts each slot
 * into the base class's view fields. A single dirty flag tracks whether a rebind is pending. The
 * layout has no variables or observed fields, so invalidateAll raises the flag, requestRebind
 * schedules executeBindings, and executeBindings only clears the flag again.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jallenia.video.R;

public class CircleProgressLayoutBinding extends CircleProgressLayoutBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        sViewIdMap.put(R.id.container, 1);
        sViewIdMap.put(2131231104, 2);
        sViewIdMap.put(2131231103, 3);
        sViewIdMap.put(2131232008, 4);
        sViewIdMap.put(2131231105, 5);
        sViewIdMap.put(2131231098, 6);
        sViewIdMap.put(2131232032, 7);
        sViewIdMap.put(2131231068, 8);
        sViewIdMap.put(2131231076, 9);
        sViewIdMap.put(2131231548, 10);
        sViewIdMap.put(2131232030, 11);
        sViewIdMap.put(2131231001, 12);
        sViewIdMap.put(2131231731, 13);
        sViewIdMap.put(2131231509, 14);
        sViewIdMap.put(2131232031, 15);
        sViewIdMap.put(2131231539, 16);
        sViewIdMap.put(2131232024, 17);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;

    public CircleProgressLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 18 is one root slot plus the 17 mapped views; a mapped id not found in
        // the inflated tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewIdMap));
    }
    private CircleProgressLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[10]
            , (com.jallenia.video.view.circleprogress.CircleProgressView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's own tag and then calling setRootTag attaches this binding to the
        // root view so the library can find it from there.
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
        // Accepts any variable id and stores nothing, so callers always get true back.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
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
