/*
 * Gives the withdraw screen typed access to its balance texts, notice marquee, four withdraw item
 * frames, withdraw button, reward animation and ad container. mapBindings fills an eleven-slot
 * array from the id table. The private constructor casts each slot into its field, with the
 * LinearLayout root at slot 0, then tags the root and invalidates, and the queued rebind only
 * resets mDirtyFlags.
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
 * Binding for the withdraw screen (activity_withdraw), with no variables and no observed fields,
 * so binding only clears the dirty flag.
 */
public class ActivityWithdrawBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        // Each value is the array slot the private constructor reads for that view: tv_point goes
        // to slot 1 and fl_ad_container to slot 10, so the table and the casts must change
        // together.
        sViewIdMap.put(R.id.tv_point, 1);
        sViewIdMap.put(R.id.tv_money, 2);
        sViewIdMap.put(R.id.tv_notice, 3);
        sViewIdMap.put(R.id.withdraw_item1, 4);
        sViewIdMap.put(R.id.withdraw_item2, 5);
        sViewIdMap.put(R.id.withdraw_item3, 6);
        sViewIdMap.put(R.id.withdraw_item4, 7);
        sViewIdMap.put(R.id.tv_withdraw, 8);
        sViewIdMap.put(R.id.lav_reward, 9);
        sViewIdMap.put(R.id.fl_ad_container, 10);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout flAdContainer;
    /**
     * The layout element behind lav_reward must be a LottieAnimationView for the slot 9 cast to
     * succeed.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lavReward;
    @NonNull
    public final android.widget.TextView tvMoney;
    /**
     * A custom view type: the layout's tv_notice element must be this MarqueeTextView, since the
     * constructor casts slot 3 to it.
     */
    @NonNull
    public final com.jallenia.video.view.MarqueeTextView tvNotice;
    @NonNull
    public final android.widget.TextView tvPoint;
    @NonNull
    public final android.widget.TextView tvWithdraw;
    /**
     * The four item frames come from slots 4 to 7 in that order, with item1 first.
     */
    @NonNull
    public final android.widget.FrameLayout withdrawItem1;
    @NonNull
    public final android.widget.FrameLayout withdrawItem2;
    @NonNull
    public final android.widget.FrameLayout withdrawItem3;
    @NonNull
    public final android.widget.FrameLayout withdrawItem4;
    @NonNull
    private final android.widget.LinearLayout mRootLayout;

    public ActivityWithdrawBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the 10 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewIdMap));
    }
    private ActivityWithdrawBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The balance tv_point comes before the cards' own tv_point in the layout, so it takes
        // slot 1.
        this.tvPoint = (android.widget.TextView) bindings[1];
        this.tvMoney = (android.widget.TextView) bindings[2];
        this.tvNotice = (com.jallenia.video.view.MarqueeTextView) bindings[3];
        this.withdrawItem1 = (android.widget.FrameLayout) bindings[4];
        this.withdrawItem2 = (android.widget.FrameLayout) bindings[5];
        this.withdrawItem3 = (android.widget.FrameLayout) bindings[6];
        this.withdrawItem4 = (android.widget.FrameLayout) bindings[7];
        this.tvWithdraw = (android.widget.TextView) bindings[8];
        this.lavReward = (com.airbnb.lottie.LottieAnimationView) bindings[9];
        this.flAdContainer = (android.widget.FrameLayout) bindings[10];
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag ties this binding to root so
        // DataBindingUtil.getBinding(root) can return it.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind, so hasPendingBindings answers true until
        // executeBindings runs.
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
            // Resetting the flag to zero under the lock is the whole binding pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
