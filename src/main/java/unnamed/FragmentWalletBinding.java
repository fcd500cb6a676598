package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jallenia.video.R;

/**
 * Binding for the wallet tab, with no variables and no observed fields, so binding only clears
 * the dirty flag. The root scroll view is srl.
 */
public class FragmentWalletBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        sViewIdMap.put(R.id.cl_top, 1);
        sViewIdMap.put(R.id.iv_head, 2);
        sViewIdMap.put(R.id.ll_login, 3);
        sViewIdMap.put(R.id.ll_gold, 4);
        sViewIdMap.put(R.id.tv_points, 5);
        sViewIdMap.put(R.id.tv_money, 6);
        sViewIdMap.put(R.id.ll_settings, 7);
        sViewIdMap.put(R.id.ll_content1, 8);
        sViewIdMap.put(R.id.tv_float_a, 9);
        sViewIdMap.put(R.id.tv_float_b, 10);
        sViewIdMap.put(R.id.tv_float_c, 11);
        sViewIdMap.put(R.id.cl_content, 12);
        sViewIdMap.put(R.id.tv_sign_info, 13);
        sViewIdMap.put(R.id.iv_day1, 14);
        sViewIdMap.put(R.id.iv_day2, 15);
        sViewIdMap.put(R.id.iv_day3, 16);
        sViewIdMap.put(R.id.iv_day4, 17);
        sViewIdMap.put(R.id.iv_day5, 18);
        sViewIdMap.put(R.id.iv_day6, 19);
        sViewIdMap.put(R.id.iv_day7, 20);
        sViewIdMap.put(R.id.ll_double_sign, 21);
        sViewIdMap.put(R.id.fl_ad, 22);
        sViewIdMap.put(R.id.ll_welfare, 23);
        sViewIdMap.put(R.id.tv_watch_tip, 24);
        sViewIdMap.put(R.id.ll_welfare1, 25);
        sViewIdMap.put(R.id.ll_welfare2, 26);
        sViewIdMap.put(R.id.ll_welfare3, 27);
        sViewIdMap.put(R.id.ll_welfare4, 28);
        sViewIdMap.put(R.id.ll_welfare5, 29);
        sViewIdMap.put(R.id.tv_double_sign, 30);
        sViewIdMap.put(R.id.rv_task, 31);
    }
    // views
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
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewIdMap));
    }
    private FragmentWalletBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.clTop = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.ivHead = (android.widget.ImageView) bindings[2];
        this.llLogin = (android.widget.LinearLayout) bindings[3];
        this.llGold = (android.widget.LinearLayout) bindings[4];
        this.tvPoints = (android.widget.TextView) bindings[5];
        this.tvMoney = (android.widget.TextView) bindings[6];
        this.llSettings = (android.widget.LinearLayout) bindings[7];
        this.llContent1 = (android.widget.LinearLayout) bindings[8];
        this.tvFloatA = (android.widget.TextView) bindings[9];
        this.tvFloatB = (android.widget.TextView) bindings[10];
        this.tvFloatC = (android.widget.TextView) bindings[11];
        this.clContent = (androidx.constraintlayout.widget.ConstraintLayout) bindings[12];
        this.tvSignInfo = (android.widget.TextView) bindings[13];
        this.ivDay1 = (android.widget.TextView) bindings[14];
        this.ivDay2 = (android.widget.TextView) bindings[15];
        this.ivDay3 = (android.widget.TextView) bindings[16];
        this.ivDay4 = (android.widget.TextView) bindings[17];
        this.ivDay5 = (android.widget.TextView) bindings[18];
        this.ivDay6 = (android.widget.TextView) bindings[19];
        this.ivDay7 = (android.widget.TextView) bindings[20];
        this.llDoubleSign = (android.widget.LinearLayout) bindings[21];
        this.flAd = (android.widget.FrameLayout) bindings[22];
        this.llWelfare = (android.widget.LinearLayout) bindings[23];
        this.tvWatchTip = (android.widget.TextView) bindings[24];
        this.llWelfare1 = (android.widget.LinearLayout) bindings[25];
        this.llWelfare2 = (android.widget.LinearLayout) bindings[26];
        this.llWelfare3 = (android.widget.LinearLayout) bindings[27];
        this.llWelfare4 = (android.widget.LinearLayout) bindings[28];
        this.llWelfare5 = (android.widget.LinearLayout) bindings[29];
        this.tvDoubleSign = (android.widget.TextView) bindings[30];
        this.rvTask = (androidx.recyclerview.widget.RecyclerView) bindings[31];
        this.srl = (NestedScrollView) bindings[0];
        this.srl.setTag(null);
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
