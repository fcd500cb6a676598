/*
 * Hosts the app's main screen: a row of bottom tabs drives a ViewPager2 that users cannot swipe,
 * and initTabs gives it two or three pages depending on whether the user is logged in.
 * tabFragments, tabTitles and tabIconResIds are filled together and read by index, so the tab
 * views, the pager adapter and updateTabSelection rely on them keeping the same length and order.
 * The daily sign-in runs through checkSignIn, the sign dialog, a reward video and the
 * double-reward request, and several of its outcomes end in refreshFirstTab on the short-video
 * page. Each dialog is kept in a field so that a repeat call can dismiss the old one, and
 * onDestroy dismisses all three dialogs and unregisters the ad config callback.
 */
package com.jallenia.video.ui.main

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.video.R
import com.jallenia.video.ui.tab.guagua.GuaCardListFragment
import com.jallenia.video.ui.tab.wallet.ui.MineTab
import com.jallenia.video.ui.tab.wallet.ui.WalletFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BaseVmActivity
import unnamed.ActivityMainBinding
import unnamed.DoubleSignSuccessEvent
import unnamed.KeyValueStore
import unnamed.FloatVideoRewardEvent
import unnamed.RequestSignInEvent
import unnamed.RewardAdListener
import unnamed.ShortVideoFragment
import unnamed.DialogUtils
import unnamed.SignSuccessEvent
import unnamed.ToastUtils
import unnamed.UserInfoStore
import unnamed.VideoPackageStore
import unnamed.ViewAnimator
import unnamed.ViewUtils
import unnamed.TimeUtil

class MainActivity : BaseVmActivity<MainViewModel, ActivityMainBinding>() {

    /**
     * Only initTabs fills these lists. Index i of tabFragments, tabTitles and tabIconResIds
     * describes the same tab, and initViews adds the tab views to llTabs in this order.
     */
    private lateinit var tabFragments: MutableList<Fragment>
    private lateinit var tabTitles: MutableList<String>
    private lateinit var tabIconResIds: MutableList<Int>
    private var agreementDialog: Dialog? = null
    /**
     * Public, so other code can check or dismiss it. checkSignInIfNeeded reads isShowing so that a
     * second sign dialog is not stacked, and the reward flow dismisses it once the double-reward
     * request returns.
     */
    var signInDialog: Dialog? = null
    private var receiveGoldDialog: Dialog? = null
    /**
     * This cast relies on initTabs always putting ShortVideoFragment at index 0, whatever the
     * login state. After a recreation the pager shows the fragment it restored (tag "f0"), not
     * the new instance in tabFragments.
     */
    private val firstFragment: ShortVideoFragment
        get() = (supportFragmentManager.findFragmentByTag("f0") ?: tabFragments[0]) as ShortVideoFragment

    /** 刷新首页 */
    private fun refreshFirstTab() {
        // Marks the fragment ready for dialogs first, then has it check its pending ones. Callers
        // reach this when sign-in is already done today, when the user closes the sign dialog, or
        // when the double-reward gold dialog is dismissed.
        firstFragment.setReadyForDialogs(true)
        firstFragment.checkPendingDialogs()
    }
    /** 上次按下返回键的时间 */
    private var lastBackPressTime = 0L

    override fun getLayoutId(): Int = R.layout.activity_main


    override fun isEventBusEnabled(): Boolean = true

    override fun onAfterInit() {


    }



    override fun initData() {
        // Runs on every creation of this activity, including the restart from refreshUserInfo, so
        // is_new_user is cleared and the video package state is reset each time the main screen
        // starts.
        KeyValueStore.put("is_new_user", false)
        VideoPackageStore.reset()
        // The callback body is empty. It is held in a field so that onDestroy can unregister the
        // same instance registered here.
        GMMediationAdSdk.registerConfigCallback(configCallback)
    }

    private val configCallback = GMSettingConfigCallback { }

    /**
     * The tabs follow the login state, so after a login or logout that changes them the main
     * screen starts again.
     */
    fun refreshUserInfo(info: LoginInfoBean?) {
        // Example: a logged-in user with 2 tabs gives true == false, so the activity restarts. A
        // logged-in user with 3 tabs gives true == true, so the method returns.
        if (UserInfoStore.isLoggedIn() == (tabFragments.size == 3)) return
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    fun checkSignInIfNeeded() {
        // 签到弹窗已存在时不再弹出
        if (signInDialog?.isShowing == true) return
        checkSignIn()
    }

    /**
     * 初始化Tab
     */
    private fun initTabs() {
        tabIconResIds = mutableListOf(R.drawable.ic_tab_video, R.drawable.ic_tab_card, R.drawable.ic_tab_wallet)
        tabTitles = mutableListOf("短视频")
        tabFragments = mutableListOf<Fragment>(ShortVideoFragment.newInstance())
        if (UserInfoStore.isLoggedIn()) {
            tabTitles.add(1,"刮刮卡")
            tabFragments.add(1,GuaCardListFragment.newInstance())
            tabTitles.add(2,"钱包")
            tabFragments.add(2,WalletFragment.newInstance())
        } else {
            tabTitles.add(1,"我的")
            // When logged out, the card icon at index 1 is dropped so the icons line up with the
            // titles and fragments: the video icon goes with 短视频 and the wallet icon with 我的.
            tabIconResIds.removeAt(1)
            tabFragments.add(1,MineTab.newInstance())
        }

    }


    /**
     * 创建Tab View
     */
    private fun createTabView(index: Int): View {
        // The view is inflated with no parent, so its layout params are set by hand below. Width 0
        // with weight 1 makes the tabs share the row equally: a half each for two tabs, a third
        // each for three.
        val tabView = layoutInflater.inflate(R.layout.tab_item_layout, null)
        tabView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            weight = 1f
        }

        // 设置图标和文字
        tabView.findViewById<ImageView>(R.id.iv_icon).setImageResource(tabIconResIds[index])
        tabView.findViewById<TextView>(R.id.tv_title).text = tabTitles[index]

        // 设置默认选中状态
        if (index == 0) {
            // Only tab 0 starts selected, matching the pager's first page.
            tabView.findViewById<ImageView>(R.id.iv_icon).isSelected = true
            tabView.findViewById<TextView>(R.id.tv_title).isSelected = true
        }

        // 添加点击事件
        tabView.setOnClickListener {
            selectTab(index)
        }

        return tabView
    }

    fun selectTab(position: Int) {
        // Tapping the current tab does nothing. initViews turns off swiping, so these taps are the
        // user's only way to change the page.
        if (position == mDataBinding.viewPager.currentItem) return
        // Passing false jumps to the page without the smooth-scroll animation. onPageSelected also
        // calls updateTabSelection, so the selection is set twice with the same result.
        mDataBinding.viewPager.setCurrentItem(position, false)
        updateTabSelection(position)
    }


    /**
     * 更新Tab选中状态
     */
    private fun updateTabSelection(selectedPosition: Int) {
        for (i in tabFragments.indices) {
            // Child i of llTabs is taken to be tab i. This holds because initViews adds one view
            // per fragment in index order.
            val tabView = mDataBinding.llTabs.getChildAt(i)
            val icon = tabView.findViewById<ImageView>(R.id.iv_icon)
            val title = tabView.findViewById<TextView>(R.id.tv_title)

            val isSelected = i == selectedPosition
            icon.isSelected = isSelected
            title.isSelected = isSelected
        }
    }

    /**
     * 显示用户协议对话框
     */
    fun showAgreementDialogIfNeeded() {
        if (KeyValueStore.get("is_accept_agreement", false) as Boolean) {
            return
        }
        // A dialog that is still showing is dismissed before its reference is replaced, so only
        // one agreement dialog is tracked on screen. Once is_accept_agreement is true, the method
        // returns at once.
        if (agreementDialog?.isShowing == true) {
            agreementDialog?.dismiss()
        }


        agreementDialog = DialogUtils.showUserAgreementDialog(
            activity = this,
            canEnter = true,
            onAllowClick = {
                // 标记用户已同意协议
                KeyValueStore.put("is_accept_agreement", true)

                agreementDialog?.dismiss()
            }
        )
    }

    fun updateFloatCountdown() {
        if (UserInfoStore.isLoggedIn()) {
            // When the view model reports that the float package time is reached, the method
            // leaves the float as it is rather than hiding it. Logged-out users skip this block
            // entirely.
            if (mViewModel.isFloatPackageTimeReached()) {
                return
            }
            ViewUtils.show(mDataBinding.flFloatCountdown)
            val remaining = VideoPackageStore.remainingSeconds()
            // Zero remaining seconds switches the text to 领取红包. The page callback later compares
            // against this text to post FloatVideoRewardEvent when the wallet page at position 2
            // is opened.
            if (remaining == 0L) {
                mDataBinding.tvFloatText.text = "领取红包"
            } else {
                val formatted = TimeUtil.formatDuration(remaining)
                mDataBinding.tvFloatText.text = "看视频 $formatted"
            }
        }
    }

    /**
     * 检查是否需要签到
     */
    fun checkSignIn() {
        if (!UserInfoStore.isLoggedIn()) {
            return;
        }
        // 检查上次签到时间，避免重复签到
        val lastSignInTime = KeyValueStore.get("last_sign_in_time", 0L) as Long
        // last_sign_in_time defaults to 0, so a user who has never signed in, or whose last
        // sign-in fell on an earlier day, takes the signIn branch.
        val isToday = TimeUtil.isToday(lastSignInTime)

        if (isToday) {
            refreshFirstTab()
        } else {
            // On success, the sign-in time and double_point_secret are stored before the dialog
            // shows. On failure nothing is stored, so the next checkSignIn tries signIn again, and
            // the dialog still shows with the data the failure callback passes.
            mViewModel.signIn(onSuccess = {
                EventBus.getDefault().post(SignSuccessEvent())
                KeyValueStore.put("last_sign_in_time", System.currentTimeMillis())
                KeyValueStore.put("double_point_secret", it.doublePointSecret)
                showSignInDialog(it)
            }, onFailure = {
                showSignInDialog(it)
            })
        }
    }

    /**
     * 显示签到对话框
     */
    fun showSignInDialog(receiveGoldData: ReceiveGoldData) {
        // The returned dialog replaces signInDialog without dismissing any earlier one.
        // checkSignInIfNeeded guards against a dialog that is still showing before it calls
        // checkSignIn.
        signInDialog = DialogUtils.showSignDialog(
            activity = this,
            data = receiveGoldData,
            onSign = {
                // showRewardAd plays the reward video itself.
                showRewardAd()
            },
            onCloseByUser = {
                // 弹窗关闭时刷新首页
                refreshFirstTab()
            }
        )
    }

    /**
     * 显示广告并双倍领取金币
     */
    fun showRewardAd(onSuccess: () -> Unit = {}) {
        showRewardVideoWithListener(
            object : RewardAdListener {
                override fun onRewardVerify(rewardItem: RewardItem) {
                    // Reached only after the ad reports a verified reward. Both outcomes store
                    // last_sign_in_time and dismiss the sign dialog. Only the success path runs
                    // the caller's onSuccess and shows the gold dialog, and dismissing that dialog
                    // refreshes the first tab.
                    mViewModel.receiveDoubleSignPoint(onSuccess = {
                        onSuccess()
                        KeyValueStore.put("last_sign_in_time", System.currentTimeMillis())
                        EventBus.getDefault().post(DoubleSignSuccessEvent())
                        signInDialog?.dismiss()
                        showReceiveGoldDialog(it) {
                            refreshFirstTab()
                        }
                    }, onFailure = {
                        signInDialog?.dismiss()
                        ToastUtils.show("已签到")
                        KeyValueStore.put("last_sign_in_time", System.currentTimeMillis())
                    })
                }
            }
        )
    }

    private fun showReceiveGoldDialog(
        receiveGoldData: ReceiveGoldData,
        onDismissCallback: () -> Unit
    ) {
        // Dismissing a gold dialog that is still showing before the field is replaced stops a
        // second one from staying on screen untracked.
        if (receiveGoldDialog?.isShowing == true) {
            receiveGoldDialog?.dismiss()
        }
        receiveGoldDialog = DialogUtils.showReceiveGoldDialog(
            activity = this,
            data = receiveGoldData
        ) { onDismissCallback() }
    }


    override fun onBackPressed() {
        val currentTime = SystemClock.elapsedRealtime()
        // elapsedRealtime keeps wall-clock changes out of the window. Example: presses at 10,000
        // and 11,500 ms exit, since 1,500 is not over 2,000. Presses at 10,000 and 12,500 ms show
        // the toast again and restart the window.
        if (currentTime - lastBackPressTime > 2000) {
            ToastUtils.show("再按一次退出应用")
            lastBackPressTime = currentTime;
        } else {
            finish()
        }
    }


    override fun initViews() {

        // 初始化Tab
        initTabs()

        // 添加底部Tab
        for (i in tabFragments.indices) {
            val tabView: View = createTabView(i)
            mDataBinding.llTabs.addView(tabView)
        }


        if (tabFragments.isNotEmpty()) {
            // With the limit set to the tab count, every other page lies within it on either side,
            // so all pages are created and kept rather than rebuilt on each tab switch.
            mDataBinding.viewPager.offscreenPageLimit = tabFragments.size
        }

        val adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return tabFragments.size
            }

            override fun createFragment(position: Int): Fragment {
                // The stored instance is returned, so on a first start refreshFirstTab and
                // firstFragment act on the same fragment the pager shows.
                return tabFragments[position]
            }
        }


        mDataBinding.viewPager.adapter = adapter
        // Swiping is off, so pages change only through setCurrentItem, as selectTab does.
        mDataBinding.viewPager.isUserInputEnabled = false

        mDataBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // 更新导航状态
                updateTabSelection(position)
                // Positions follow the tab order. Page 0 is always the short-video page, and page
                // 2 exists only for logged-in users, where it is the wallet. The float countdown
                // can show only on page 0 and is hidden on every other page.
                when (position) {
                    0 -> {
                        mDataBinding.llTabs.setBackgroundColor(Color.BLACK)
                        updateFloatCountdown()
                    }

                    2 -> {
                        // Opening the wallet while the float reads 领取红包 posts
                        // FloatVideoRewardEvent before the float is hidden.
                        if (mDataBinding.tvFloatText.text == "领取红包") {
                            EventBus.getDefault().post(FloatVideoRewardEvent())
                        }
                        mDataBinding.llTabs.setBackgroundColor(Color.WHITE)
                        ViewUtils.hide(mDataBinding.flFloatCountdown)
                    }

                    else -> {
                        mDataBinding.llTabs.setBackgroundColor(Color.WHITE)
                        ViewUtils.hide(mDataBinding.flFloatCountdown)
                    }
                }

            }
        })

    }


    override fun onDestroy() {
        super.onDestroy()
        // All three dialogs are dismissed with the activity. The config callback is unregistered
        // using the same instance that initData registered, and ViewAnimator cancels its
        // animations.
        agreementDialog?.dismiss()
        signInDialog?.dismiss()
        receiveGoldDialog?.dismiss()
        GMMediationAdSdk.unregisterConfigCallback(configCallback)
        ViewAnimator.cancelAll()
    }

    /**
     * EventBus delivers this event on the main thread, so checkSignIn can show dialogs from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestSignInEvent(event: RequestSignInEvent) {
        checkSignIn()
    }

    companion object
}
