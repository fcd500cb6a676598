/*
 * Collects the scratch-card list views in a single mapBindings walk into a 9-slot array. The root
 * sits at slot 0 and the eight mapped ids at slots 1 to 8, and the constructor then casts each
 * slot to its field type. The binding pass only clears the dirty flag set at construction.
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
import androidx.recyclerview.widget.RecyclerView;

import com.jallenia.video.R;
import com.youth.banner.Banner;

/**
 * Binding for the scratch-card list layout (balance, winners banner, card list, guide mask), with
 * no variables and no observed fields, so binding only clears the dirty flag.
 */
public class FragmentGuaGuaBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        // Each put pairs a view id with the array slot its field is read from, so cl_top lands in
        // bindings[1] and becomes clTop.
        sViewIdMap.put(R.id.cl_top, 1);
        sViewIdMap.put(R.id.tv_point, 2);
        sViewIdMap.put(R.id.tv_money, 3);
        sViewIdMap.put(R.id.iv_withdraw, 4);
        sViewIdMap.put(R.id.fl_users, 5);
        sViewIdMap.put(R.id.banner, 6);
        sViewIdMap.put(R.id.rv_list, 7);
        // ll_mask takes the last slot, 8, which is why the array size passed below is 9.
        sViewIdMap.put(R.id.ll_mask, 8);
    }
    // views
    @NonNull
    private final FrameLayout mRootLayout;
    @NonNull
    public final LinearLayout clTop;
    @NonNull
    public final TextView tvPoint;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final ImageView ivWithdraw;
    @NonNull
    public final FrameLayout flUsers;
    @NonNull
    public final Banner banner;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final LinearLayout llMask;

    public FragmentGuaGuaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root slot plus eight mapped views; the size must stay one above the highest
        // slot in sViewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewIdMap));
    }
    private FragmentGuaGuaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the view class the layout declares for that id, or construction
        // throws ClassCastException; here cl_top must be a LinearLayout.
        this.clTop = (LinearLayout) bindings[1];
        this.tvPoint = (TextView) bindings[2];
        this.tvMoney = (TextView) bindings[3];
        this.ivWithdraw = (ImageView) bindings[4];
        this.flUsers = (FrameLayout) bindings[5];
        this.banner = (Banner) bindings[6];
        this.rvList = (RecyclerView) bindings[7];
        this.llMask = (LinearLayout) bindings[8];
        // The root is read last, but the order does not matter because every field is set before
        // invalidateAll.
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Runs after the all-ones field initializer and narrows the flag to 0x1 before requesting
        // a rebind.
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
            // Resets the flag so that hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
