/*
 * Collects the wallet tab's views in one mapBindings walk into a 33-slot array. The root
 * FrameLayout sits at slot 0 and the 32 mapped ids at slots 1 to 32, and the constructor then
 * casts each slot to its field. It sets no values or listeners on the views, and the binding pass
 * only clears the dirty flag that construction sets.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jallenia.video.R;

/**
 * Binding for the wallet tab, with no variables and no observed fields, so binding only clears
 * the dirty flag.
 */
public class FragmentWalletBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        // Each id's slot is the index the constructor reads, so srl is bindings[1], the
        // NestedScrollView found under the root.
        sViewIdMap.put(R.id.srl, 1);
        sViewIdMap.put(R.id.cl_top, 2);
        sViewIdMap.put(R.id.iv_head, 3);
        sViewIdMap.put(R.id.ll_login, 4);
        sViewIdMap.put(R.id.ll_gold, 5);
        sViewIdMap.put(R.id.tv_points, 6);
        // tv_money is slot 7 here, while FragmentGuaGuaBinding maps the same id at slot 3; slot
        // numbers belong to each binding.
        sViewIdMap.put(R.id.tv_money, 7);
        sViewIdMap.put(R.id.ll_settings, 8);
        sViewIdMap.put(R.id.ll_content1, 9);
        sViewIdMap.put(R.id.tv_float_a, 10);
        sViewIdMap.put(R.id.tv_float_b, 11);
        sViewIdMap.put(R.id.tv_float_c, 12);
        sViewIdMap.put(R.id.cl_content, 13);
        sViewIdMap.put(R.id.tv_sign_info, 14);
        // iv_day1 to iv_day7 take the seven consecutive slots 15 to 21.
        sViewIdMap.put(R.id.iv_day1, 15);
        sViewIdMap.put(R.id.iv_day2, 16);
        sViewIdMap.put(R.id.iv_day3, 17);
        sViewIdMap.put(R.id.iv_day4, 18);
        sViewIdMap.put(R.id.iv_day5, 19);
        sViewIdMap.put(R.id.iv_day6, 20);
        sViewIdMap.put(R.id.iv_day7, 21);
        sViewIdMap.put(R.id.ll_double_sign, 22);
        sViewIdMap.put(R.id.fl_ad, 23);
        sViewIdMap.put(R.id.ll_welfare, 24);
        sViewIdMap.put(R.id.tv_watch_tip, 25);
        sViewIdMap.put(R.id.ll_welfare1, 26);
        sViewIdMap.put(R.id.ll_welfare2, 27);
        sViewIdMap.put(R.id.ll_welfare3, 28);
        sViewIdMap.put(R.id.ll_welfare4, 29);
        sViewIdMap.put(R.id.ll_welfare5, 30);
        sViewIdMap.put(R.id.tv_double_sign, 31);
        // rv_task takes the highest slot, 32, which fixes the array size below at 33.
        sViewIdMap.put(R.id.rv_task, 32);
    }
    // views
    @NonNull
    private final FrameLayout mRootLayout;
    @NonNull
    public final NestedScrollView srl;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clTop;
    @NonNull
    public final android.widget.ImageView ivHead;
    @NonNull
    public final android.widget.LinearLayout llLogin;
    @NonNull
    public final android.widget.LinearLayout llGold;
    @NonNull
    public final android.widget.TextView tvPoints;
    @NonNull
    public final android.widget.TextView tvMoney;
    @NonNull
    public final android.widget.LinearLayout llSettings;
    @NonNull
    public final android.widget.LinearLayout llContent1;
    @NonNull
    public final android.widget.TextView tvFloatA;
    @NonNull
    public final android.widget.TextView tvFloatB;
    @NonNull
    public final android.widget.TextView tvFloatC;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clContent;
    @NonNull
    public final android.widget.TextView tvSignInfo;
    /**
     * Typed TextView, to match the cast from slots 15 to 21.
     */
    @NonNull
    public final android.widget.TextView ivDay1;
    @NonNull
    public final android.widget.TextView ivDay2;
    @NonNull
    public final android.widget.TextView ivDay3;
    @NonNull
    public final android.widget.TextView ivDay4;
    @NonNull
    public final android.widget.TextView ivDay5;
    @NonNull
    public final android.widget.TextView ivDay6;
    @NonNull
    public final android.widget.TextView ivDay7;
    @NonNull
    public final android.widget.LinearLayout llDoubleSign;
    @NonNull
    public final android.widget.FrameLayout flAd;
    @NonNull
    public final android.widget.LinearLayout llWelfare;
    @NonNull
    public final android.widget.TextView tvWatchTip;
    @NonNull
    public final android.widget.LinearLayout llWelfare1;
    @NonNull
    public final android.widget.LinearLayout llWelfare2;
    @NonNull
    public final android.widget.LinearLayout llWelfare3;
    @NonNull
    public final android.widget.LinearLayout llWelfare4;
    @NonNull
    public final android.widget.LinearLayout llWelfare5;
    @NonNull
    public final android.widget.TextView tvDoubleSign;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvTask;

    public FragmentWalletBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 slots cover indexes 0 to 32; mapping a new id at 33 without raising this number
        // leaves the array too small for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewIdMap));
    }
    private FragmentWalletBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Fields can be filled in any order; what matters is that each index matches its put in
        // sViewIdMap, so bindings[2] is cl_top and becomes clTop.
        this.clTop = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.ivHead = (android.widget.ImageView) bindings[3];
        this.llLogin = (android.widget.LinearLayout) bindings[4];
        this.llGold = (android.widget.LinearLayout) bindings[5];
        this.tvPoints = (android.widget.TextView) bindings[6];
        this.tvMoney = (android.widget.TextView) bindings[7];
        this.llSettings = (android.widget.LinearLayout) bindings[8];
        this.llContent1 = (android.widget.LinearLayout) bindings[9];
        this.tvFloatA = (android.widget.TextView) bindings[10];
        this.tvFloatB = (android.widget.TextView) bindings[11];
        this.tvFloatC = (android.widget.TextView) bindings[12];
        this.clContent = (androidx.constraintlayout.widget.ConstraintLayout) bindings[13];
        this.tvSignInfo = (android.widget.TextView) bindings[14];
        // ivDay1 to ivDay7 are cast to TextView, so the views at iv_day1 to iv_day7 must be
        // TextViews or subclasses, or construction throws ClassCastException.
        this.ivDay1 = (android.widget.TextView) bindings[15];
        this.ivDay2 = (android.widget.TextView) bindings[16];
        this.ivDay3 = (android.widget.TextView) bindings[17];
        this.ivDay4 = (android.widget.TextView) bindings[18];
        this.ivDay5 = (android.widget.TextView) bindings[19];
        this.ivDay6 = (android.widget.TextView) bindings[20];
        this.ivDay7 = (android.widget.TextView) bindings[21];
        // llDoubleSign at slot 22 and tvDoubleSign at slot 31 are separate views with separate
        // ids.
        this.llDoubleSign = (android.widget.LinearLayout) bindings[22];
        this.flAd = (android.widget.FrameLayout) bindings[23];
        this.llWelfare = (android.widget.LinearLayout) bindings[24];
        this.tvWatchTip = (android.widget.TextView) bindings[25];
        this.llWelfare1 = (android.widget.LinearLayout) bindings[26];
        this.llWelfare2 = (android.widget.LinearLayout) bindings[27];
        this.llWelfare3 = (android.widget.LinearLayout) bindings[28];
        this.llWelfare4 = (android.widget.LinearLayout) bindings[29];
        this.llWelfare5 = (android.widget.LinearLayout) bindings[30];
        this.tvDoubleSign = (android.widget.TextView) bindings[31];
        this.rvTask = (androidx.recyclerview.widget.RecyclerView) bindings[32];
        // srl, slot 1, is read after the others; the order is free because all fields are set
        // before invalidateAll.
        this.srl = (NestedScrollView) bindings[1];
        // Slot 0 is the root and is cast to FrameLayout, so the layout's root element must be one.
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // When this runs, the field initializer has already set mDirtyFlags to all ones;
        // invalidateAll narrows it to 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses, since it has no variables or observed
                // fields.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Nonzero from construction until executeBindings resets it.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Every id reports as set, though no variable is stored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever reported.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the flag is the whole binding pass; view contents stay as the caller set
            // them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
