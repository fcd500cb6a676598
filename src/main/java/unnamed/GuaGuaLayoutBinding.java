/*
 * Holds view references for a ConstraintLayout-rooted layout with no bound variables. The public
 * constructor lets mapBindings scan the root once into a 23-slot array. The private constructor
 * casts those slots into the base class's fields, among them a native ad view, two GuaGuaView
 * instances and three Lottie animations. It then tags the root and marks everything dirty.
 * Rebinding only resets the dirty flag, because the layout has no expressions to evaluate.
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

public class GuaGuaLayoutBinding extends GuaGuaLayoutBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        sViewIdMap.put(R.id.title_bar, 1);
        sViewIdMap.put(2131231065, 2);
        sViewIdMap.put(2131231080, 3);
        sViewIdMap.put(2131232028, 4);
        sViewIdMap.put(2131231525, 5);
        sViewIdMap.put(2131231087, 6);
        sViewIdMap.put(2131231088, 7);
        sViewIdMap.put(2131231089, 8);
        sViewIdMap.put(2131231090, 9);
        sViewIdMap.put(2131231091, 10);
        sViewIdMap.put(2131231092, 11);
        sViewIdMap.put(2131231029, 12);
        sViewIdMap.put(2131231002, 13);
        sViewIdMap.put(2131232048, 14);
        sViewIdMap.put(2131231030, 15);
        sViewIdMap.put(2131230797, 16);
        sViewIdMap.put(2131232018, 17);
        sViewIdMap.put(2131232008, 18);
        sViewIdMap.put(2131231505, 19);
        sViewIdMap.put(2131231531, 20);
        sViewIdMap.put(2131231506, 21);
        sViewIdMap.put(2131231507, 22);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;

    public GuaGuaLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 23 slots: index 0 for the root plus indices 1 to 22 from the map, and any
        // unmatched id leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewIdMap));
    }
    private GuaGuaLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bytedance.msdk.api.format.TTNativeAdView) bindings[16]
            , (android.widget.FrameLayout) bindings[13]
            , (com.jallenia.video.view.GuaGuaView) bindings[12]
            , (com.jallenia.video.view.GuaGuaView) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[19]
            , (com.airbnb.lottie.LottieAnimationView) bindings[21]
            , (com.airbnb.lottie.LottieAnimationView) bindings[22]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Tagging the root only after the view fields are set lets the library look up this
        // binding from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now, so repeated invalidations collapse
        // into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means invalidateAll has run since the last executeBindings.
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
