/*
 * Gives the red-packet days screen typed access to its views. These are five day tiles, the point
 * and money texts, the last-day text and image, and the ad container. mapBindings fills an
 * eleven-slot array, with the root LinearLayout in slot 0 and the ten mapped ids in slots 1 to 10.
 * The private constructor casts each slot into its field, and invalidateAll leaves only the dirty
 * flag for the first rebind to clear.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jallenia.video.R;

/**
 * Binding for the red-packet days layout (five day tiles, balance, last-day prize, banner), with no
 * variables and no observed fields, so binding only clears the dirty flag.
 */
public class ActivityRemoveRedBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow id order: day1 at 1 through day5 at 5, then tv_point at 6 up to ad_container at
     * 10. The highest slot is 10, so the array needs 11 entries.
     */
    @Nullable
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        sViewIdMap.put(R.id.day1, 1);
        sViewIdMap.put(R.id.day2, 2);
        sViewIdMap.put(R.id.day3, 3);
        sViewIdMap.put(R.id.day4, 4);
        sViewIdMap.put(R.id.day5, 5);
        sViewIdMap.put(R.id.tv_point, 6);
        sViewIdMap.put(R.id.tv_money, 7);
        sViewIdMap.put(R.id.tv_last_day, 8);
        sViewIdMap.put(R.id.iv_last_day, 9);
        sViewIdMap.put(R.id.ad_container, 10);
    }
    // views
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final FrameLayout day1;
    @NonNull
    public final FrameLayout day2;
    @NonNull
    public final FrameLayout day3;
    @NonNull
    public final FrameLayout day4;
    @NonNull
    public final FrameLayout day5;
    @NonNull
    public final TextView tvPoint;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvLastDay;
    @NonNull
    public final ImageView ivLastDay;
    @NonNull
    public final FrameLayout adContainer;

    public ActivityRemoveRedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root plus ten ids; lowering it below 11 would leave ad_container's slot
        // outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewIdMap));
    }
    private ActivityRemoveRedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The day tiles must be FrameLayouts and iv_last_day an ImageView in the XML, or the
        // matching cast throws.
        this.day1 = (FrameLayout) bindings[1];
        this.day2 = (FrameLayout) bindings[2];
        this.day3 = (FrameLayout) bindings[3];
        this.day4 = (FrameLayout) bindings[4];
        this.day5 = (FrameLayout) bindings[5];
        this.tvPoint = (TextView) bindings[6];
        this.tvMoney = (TextView) bindings[7];
        this.tvLastDay = (TextView) bindings[8];
        this.ivLastDay = (ImageView) bindings[9];
        this.adContainer = (FrameLayout) bindings[10];
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clearing the root tag before setRootTag leaves the root marked only with this binding.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so no change ever requests a rebind.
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
