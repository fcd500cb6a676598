/*
 * Turns an inflated view and a layout id into the matching generated ViewDataBinding for twenty
 * layouts, under the androidx DataBinderMapper contract. A layout id is first narrowed to a local
 * code through INTERNAL_LAYOUT_ID_LOOKUP, then the view's tag is checked against the fixed string
 * for that layout before the binding is built. getLayoutId runs the reverse path from tag string
 * to layout id, and convertBrIdToString names binding variable ids. Unlisted layouts give null,
 * and collectDependencies lists two further mappers. Every table is static and filled once in a
 * static initializer, so instances hold no state of their own.
 */
package com.jallenia.video;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityFeedbackBinding;
import unnamed.ActivityFrontSplashBinding;
import unnamed.GuaGuaLayoutBinding;
import unnamed.ActivityMainBinding;
import unnamed.ActivityMedalBinding;
import unnamed.ActivityNewsBinding;
import unnamed.ActivityNovelBinding;
import unnamed.ActivityRemoveRedBinding;
import unnamed.ActivitySettingBinding;
import unnamed.ActivitySplashBinding;
import unnamed.ActivityWebViewBinding;
import unnamed.ActivityWithdrawBinding;
import unnamed.FragmentCpuAdBinding;
import unnamed.FragmentCpuAdDetailBinding;
import unnamed.FragmentCpuVideoBinding;
import unnamed.FragmentGuaGuaBinding;
import unnamed.FragmentHomeTabsLayoutBinding;
import unnamed.CircleProgressLayoutBinding;
import unnamed.FragmentWalletBinding;
import unnamed.FragmentWallet2Binding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean an unlisted layout; each code must stay unique and match exactly one case in the first
   * getDataBinder switch.
   */
  private static final int LAYOUT_ACTIVITYFEEDBACK = 1;

  private static final int LAYOUT_ACTIVITYFRONTSPLASH = 2;

  private static final int LAYOUT_ACTIVITYGUAGUADETAIL = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYMEDAL = 5;

  private static final int LAYOUT_ACTIVITYNEWS = 6;

  private static final int LAYOUT_ACTIVITYREMOVERED = 7;

  private static final int LAYOUT_ACTIVITYSETTING = 8;

  private static final int LAYOUT_ACTIVITYSPLASH = 9;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 10;

  private static final int LAYOUT_ACTIVITYWITHDRAW = 11;

  private static final int LAYOUT_FRAGMENTCPUAD = 12;

  private static final int LAYOUT_FRAGMENTCPUADDETAIL = 13;

  private static final int LAYOUT_FRAGMENTCPUVIDEO = 14;

  private static final int LAYOUT_FRAGMENTGUAGUA = 15;

  private static final int LAYOUT_FRAGMENTSHORTVIDEO = 16;

  private static final int LAYOUT_FRAGMENTWALLET = 17;

  private static final int LAYOUT_FRAGMENTWALLET2 = 18;

  private static final int LAYOUT_ACTIVITYNOVEL = 19;

  private static final int LAYOUT_FRAGMENTHOMETABSLAYOUT = 20;

  /**
   * Maps each id from unnamed.R.layout to its local code; 18 is only an initial capacity and the
   * array grows to hold all twenty entries. Adding a layout takes four matching edits: a constant,
   * an entry here, a switch case and a tag entry in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.activity_front_splash, LAYOUT_ACTIVITYFRONTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.activity_gua_gua_detail, LAYOUT_ACTIVITYGUAGUADETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.activity_medal, LAYOUT_ACTIVITYMEDAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.activity_news, LAYOUT_ACTIVITYNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.activity_remove_red, LAYOUT_ACTIVITYREMOVERED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.activity_withdraw, LAYOUT_ACTIVITYWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.fragment_cpu_ad, LAYOUT_FRAGMENTCPUAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.fragment_cpu_ad_detail, LAYOUT_FRAGMENTCPUADDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.fragment_cpu_video, LAYOUT_FRAGMENTCPUVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.fragment_gua_gua, LAYOUT_FRAGMENTGUAGUA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.fragment_short_video, LAYOUT_FRAGMENTSHORTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.fragment_wallet, LAYOUT_FRAGMENTWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.fragment_wallet2, LAYOUT_FRAGMENTWALLET2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.activity_novel, LAYOUT_ACTIVITYNOVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.fragment_home_tabs_layout, LAYOUT_FRAGMENTHOMETABSLAYOUT);
  }

  /**
   * Builds the binding for a single-root view. Trace for activity_news: the lookup yields 6, the
   * tag must equal layout/activity_news_0, and an ActivityNewsBinding over that view is returned;
   * a tag such as layout/activity_news_1 throws IllegalArgumentException instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unlisted id comes back as 0 here, not as an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only listed layouts reach the tag check, so an untagged view whose layout is not listed
    // still returns null rather than throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A listed layout with a null tag fails here with RuntimeException before any case runs,
      // which keeps a missing tag apart from a wrong one.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFEEDBACK: {
          // Calling equals on the literal means a tag of another type, or a different string,
          // simply falls through to the exception below without a ClassCastException.
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBinding(component, view);
          }
          // Each case either returns or throws, so no case falls through into the next.
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRONTSPLASH: {
          if ("layout/activity_front_splash_0".equals(tag)) {
            return new ActivityFrontSplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_front_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUAGUADETAIL: {
          if ("layout/activity_gua_gua_detail_0".equals(tag)) {
            return new GuaGuaLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gua_gua_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDAL: {
          if ("layout/activity_medal_0".equals(tag)) {
            return new ActivityMedalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_medal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWS: {
          if ("layout/activity_news_0".equals(tag)) {
            return new ActivityNewsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREMOVERED: {
          if ("layout/activity_remove_red_0".equals(tag)) {
            return new ActivityRemoveRedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_remove_red is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWITHDRAW: {
          if ("layout/activity_withdraw_0".equals(tag)) {
            return new ActivityWithdrawBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_withdraw is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCPUAD: {
          if ("layout/fragment_cpu_ad_0".equals(tag)) {
            return new FragmentCpuAdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cpu_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCPUADDETAIL: {
          if ("layout/fragment_cpu_ad_detail_0".equals(tag)) {
            return new FragmentCpuAdDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cpu_ad_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCPUVIDEO: {
          if ("layout/fragment_cpu_video_0".equals(tag)) {
            return new FragmentCpuVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cpu_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUAGUA: {
          if ("layout/fragment_gua_gua_0".equals(tag)) {
            return new FragmentGuaGuaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gua_gua is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHORTVIDEO: {
          if ("layout/fragment_short_video_0".equals(tag)) {
            return new CircleProgressLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_short_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALLET: {
          if ("layout/fragment_wallet_0".equals(tag)) {
            return new FragmentWalletBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALLET2: {
          if ("layout/fragment_wallet2_0".equals(tag)) {
            return new FragmentWallet2Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallet2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOVEL: {
          if ("layout/activity_novel_0".equals(tag)) {
            return new ActivityNovelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_novel is invalid. Received: " + tag);
        }
        // Code 20 is the last constant; this tag string and its key in InnerLayoutIdLookup must
        // spell the same name.
        case  LAYOUT_FRAGMENTHOMETABSLAYOUT: {
          if ("layout/fragment_home_tabs_layout_0".equals(tag)) {
            return new FragmentHomeTabsLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_tabs_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since codes 1 to 20 each
    // have a case that returns or throws.
    return null;
  }

  /**
   * Multi-root variant: returns null for a null or empty array and reads the tag of the first view
   * only; as the switch lists no layouts, a listed layout with a tagged first view also ends in
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: the tag layout/activity_news_0 returns the activity_news id, while a
   * null or unlisted tag returns 0, the same value the lookup above treats as unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Touching sKeys here is what first loads InnerLayoutIdLookup and fills its map; the null test
    // is needed because unboxing a missing Integer would throw NullPointerException.
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 has a name, _all; SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds a fresh list on every call holding new instances of the base-adapters mapper and the
   * com.chad.library mapper, in that order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes keep their tables out of the outer class's static initializer; Java runs
   * each holder's initializer on first use, so these maps are built only when convertBrIdToString
   * or getLayoutId is first called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys are the exact tag strings compared in the first getDataBinder, each ending in _0; a key
   * renamed here must be renamed there too, or getLayoutId and getDataBinder will disagree about
   * the same layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_feedback_0", unnamed.R.layout.activity_feedback);
      sKeys.put("layout/activity_front_splash_0", unnamed.R.layout.activity_front_splash);
      sKeys.put("layout/activity_gua_gua_detail_0", unnamed.R.layout.activity_gua_gua_detail);
      sKeys.put("layout/activity_main_0", unnamed.R.layout.activity_main);
      sKeys.put("layout/activity_medal_0", unnamed.R.layout.activity_medal);
      sKeys.put("layout/activity_news_0", unnamed.R.layout.activity_news);
      sKeys.put("layout/activity_remove_red_0", unnamed.R.layout.activity_remove_red);
      sKeys.put("layout/activity_setting_0", unnamed.R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", unnamed.R.layout.activity_splash);
      sKeys.put("layout/activity_web_view_0", unnamed.R.layout.activity_web_view);
      sKeys.put("layout/activity_withdraw_0", unnamed.R.layout.activity_withdraw);
      sKeys.put("layout/fragment_cpu_ad_0", unnamed.R.layout.fragment_cpu_ad);
      sKeys.put("layout/fragment_cpu_ad_detail_0", unnamed.R.layout.fragment_cpu_ad_detail);
      sKeys.put("layout/fragment_cpu_video_0", unnamed.R.layout.fragment_cpu_video);
      sKeys.put("layout/fragment_gua_gua_0", unnamed.R.layout.fragment_gua_gua);
      sKeys.put("layout/fragment_short_video_0", unnamed.R.layout.fragment_short_video);
      sKeys.put("layout/fragment_wallet_0", unnamed.R.layout.fragment_wallet);
      sKeys.put("layout/fragment_wallet2_0", unnamed.R.layout.fragment_wallet2);
      sKeys.put("layout/activity_novel_0", unnamed.R.layout.activity_novel);
      sKeys.put("layout/fragment_home_tabs_layout_0", unnamed.R.layout.fragment_home_tabs_layout);
    }
  }
}
