/*
 * Declares the short-video tab binding's seventeen views as final fields that a subclass fills
 * once through the protected constructor. Every field is marked non-null, so the layout must
 * supply each view, and each view's type must match its field. The class adds no binding logic of
 * its own.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jallenia.video.view.circleprogress.CircleProgressView;

/**
 * Views of the short-video tab layout, in the constructor order CircleProgressLayoutBinding
 * passes them; each comment gives the view id the layout must carry.
 */
public abstract class CircleProgressLayoutBindingBase extends ViewDataBinding {
    @NonNull public final FrameLayout container;              // R.id.container, the video feed
    @NonNull public final FrameLayout flProgress;             // 2131231001, holds lavProgress
    @NonNull public final ImageView ivCardRed;                // 2131231068
    @NonNull public final ImageView ivGuaguaCard;             // 2131231076
    @NonNull public final ImageView ivSign;                   // 2131231098
    @NonNull public final ImageView ivWithdraw;               // 2131231103
    @NonNull public final ImageView ivWithdrawBg;             // 2131231104
    @NonNull public final ImageView ivWithdrawBtn;            // 2131231105
    /**
     * lavOpenPackage is the only Lottie view among these fields.
     */
    @NonNull public final LottieAnimationView lavOpenPackage; // 2131231509
    @NonNull public final LinearLayout llNovel;               // 2131231539, holds tvNovel
    @NonNull public final LinearLayout llVideoPackage;        // 2131231548, the red-packet ring
    /**
     * lavProgress is typed CircleProgressView, not LottieAnimationView, so callers get the
     * progress view's own API.
     */
    @NonNull public final CircleProgressView lavProgress;     // 2131231731
    @NonNull public final TextView tvGold;                    // 2131232008
    @NonNull public final TextView tvNovel;                   // 2131232024
    @NonNull public final TextView tvProgressGold;            // 2131232030
    @NonNull public final TextView tvProgressNum;             // 2131232031
    @NonNull public final TextView tvProgressTip;             // 2131232032

    /**
     * Arguments are stored in field order, and several share a type, so swapping, say, tvGold and
     * tvNovel still compiles but points each field at the other view.
     */
    protected CircleProgressLayoutBindingBase(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, FrameLayout container, FrameLayout flProgress, ImageView ivCardRed,
            ImageView ivGuaguaCard, ImageView ivSign, ImageView ivWithdraw, ImageView ivWithdrawBg,
            ImageView ivWithdrawBtn, LottieAnimationView lavOpenPackage, LinearLayout llNovel,
            LinearLayout llVideoPackage, CircleProgressView lavProgress, TextView tvGold, TextView tvNovel,
            TextView tvProgressGold, TextView tvProgressNum, TextView tvProgressTip) {
        // localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from
        // it; bindingComponent is passed on as given.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.flProgress = flProgress;
        this.ivCardRed = ivCardRed;
        this.ivGuaguaCard = ivGuaguaCard;
        this.ivSign = ivSign;
        this.ivWithdraw = ivWithdraw;
        this.ivWithdrawBg = ivWithdrawBg;
        this.ivWithdrawBtn = ivWithdrawBtn;
        this.lavOpenPackage = lavOpenPackage;
        this.llNovel = llNovel;
        this.llVideoPackage = llVideoPackage;
        this.lavProgress = lavProgress;
        this.tvGold = tvGold;
        this.tvNovel = tvNovel;
        this.tvProgressGold = tvProgressGold;
        this.tvProgressNum = tvProgressNum;
        this.tvProgressTip = tvProgressTip;
    }
}
