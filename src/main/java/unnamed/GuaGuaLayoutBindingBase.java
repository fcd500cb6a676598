/*
 * Holds the scratch-card detail views as public final fields that a subclass fills through the
 * single constructor. That constructor passes the binding component, the root and the
 * observed-field count to ViewDataBinding. It then stores each view argument in the field of the
 * same name, with no lookup or check of its own. Being abstract, the class leaves binding logic
 * such as executeBindings to the subclass.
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
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.jallenia.video.view.GuaGuaView;

/**
 * Views of the scratch-card detail layout, in the constructor order GuaGuaLayoutBinding passes
 * them; each comment gives the view id the layout must carry.
 */
public abstract class GuaGuaLayoutBindingBase extends ViewDataBinding {
    @NonNull public final TTNativeAdView layoutAdNative;      // 2131230797
    @NonNull public final FrameLayout flScratch;              // 2131231002
    @NonNull public final GuaGuaView scrachView1;             // 2131231029
    @NonNull public final GuaGuaView scrachView2;             // 2131231030
    @NonNull public final ImageView tvBack;                   // 2131231065
    @NonNull public final ImageView tvRules;                  // 2131231080
    @NonNull public final ImageView g1;                       // 2131231087
    @NonNull public final ImageView g2;                       // 2131231088
    @NonNull public final ImageView g3;                       // 2131231089
    @NonNull public final ImageView g4;                       // 2131231090
    @NonNull public final ImageView g5;                       // 2131231091
    @NonNull public final ImageView g6;                       // 2131231092
    @NonNull public final LottieAnimationView lavGuaguaAuto;  // 2131231505
    @NonNull public final LottieAnimationView lavGuide1;      // 2131231506
    @NonNull public final LottieAnimationView lavGuide2;      // 2131231507
    @NonNull public final LinearLayout llProps;               // 2131231525, holds g1 to g6
    @NonNull public final LinearLayout llGuide;               // 2131231531
    @NonNull public final FrameLayout titleBar;               // R.id.title_bar
    @NonNull public final TextView tvGold;                    // 2131232008
    @NonNull public final TextView tvMoneyNum;                // 2131232018
    @NonNull public final TextView tvPointNum;                // 2131232028
    @NonNull public final TextView tvName;                    // 2131232048

    /**
     * Views must come in exactly the listed order. Many neighbouring arguments share a type, such
     * as g1 to g6 as ImageView and tvGold to tvName as TextView, so two swapped arguments still
     * compile and bind each field to the wrong view.
     */
    protected GuaGuaLayoutBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount,
            TTNativeAdView layoutAdNative, FrameLayout flScratch, GuaGuaView scrachView1, GuaGuaView scrachView2,
            ImageView tvBack, ImageView tvRules, ImageView g1, ImageView g2, ImageView g3, ImageView g4,
            ImageView g5, ImageView g6, LottieAnimationView lavGuaguaAuto, LottieAnimationView lavGuide1,
            LottieAnimationView lavGuide2, LinearLayout llProps, LinearLayout llGuide, FrameLayout titleBar,
            TextView tvGold, TextView tvMoneyNum, TextView tvPointNum, TextView tvName) {
        // bindingComponent is typed Object here; it goes to ViewDataBinding together with root and
        // localFieldCount, the number of observed fields the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        // Stored as passed; @NonNull is only a marker, so a null argument is kept as null.
        this.layoutAdNative = layoutAdNative;
        this.flScratch = flScratch;
        this.scrachView1 = scrachView1;
        this.scrachView2 = scrachView2;
        this.tvBack = tvBack;
        this.tvRules = tvRules;
        this.g1 = g1;
        this.g2 = g2;
        this.g3 = g3;
        this.g4 = g4;
        this.g5 = g5;
        this.g6 = g6;
        this.lavGuaguaAuto = lavGuaguaAuto;
        this.lavGuide1 = lavGuide1;
        this.lavGuide2 = lavGuide2;
        this.llProps = llProps;
        this.llGuide = llGuide;
        this.titleBar = titleBar;
        this.tvGold = tvGold;
        this.tvMoneyNum = tvMoneyNum;
        this.tvPointNum = tvPointNum;
        // All 22 views are assigned before any subclass code that follows its super call, so the
        // subclass can read them in its own constructor.
        this.tvName = tvName;
    }
}
