/*
 * Runs the wallet tab: the point balance, a seven-day sign-in row, a short daily task list, the
 * new-user welfare tiers and three floating reward packages. Data arrives through the view model's
 * LiveData, observed in observeData, and is drawn by onTaskCenterLoaded, onNewUserWelfareLoaded
 * and onPointInfoChanged. The EventBus handlers change the shared TaskCenterData in place and set
 * it on the LiveData again, so the same drawing path runs. Every claim first plays a rewarded
 * video through showRewardAd, then calls the view model, then shows showRewardDialog, which can
 * start a second ad to double the reward. Float package cooldowns and sign-in times are kept in
 * KeyValueStore, and the float labels themselves act as claimable flags.
 */
package com.jallenia.video.ui.tab.wallet.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bytedance.msdk.api.reward.RewardItem
import com.jallenia.base.data.bean.LimitReceivePointBean
import com.jallenia.base.data.bean.NewUserWelfareBean
import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.bean.TaskCenterData.PointDailyTask
import com.jallenia.video.R
import com.jallenia.video.ui.main.MainActivity
import com.jallenia.video.ui.other.activity.SettingActivity
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdCacheManager
import unnamed.AdGate
import unnamed.BaseVmFragment
import unnamed.TimeUtil
import unnamed.CoinConverter
import unnamed.ConfigManager
import unnamed.ScreenUtils
import unnamed.DoubleSignSuccessEvent
import unnamed.FloatVideoRewardEvent
import unnamed.FragmentWalletBinding
import unnamed.UpdateGuaCardsEvent
import unnamed.KeyValueStore
import unnamed.LoginStatusEvent
import unnamed.NewsTaskUpdateEvent
import unnamed.NovelTaskUpdateEvent
import unnamed.PointInfoStore
import unnamed.RewardAdListener
import unnamed.DialogUtils
import unnamed.SignSuccessEvent
import unnamed.TaskAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.UserInfoStore
import unnamed.VideoPackageStore
import unnamed.VideoTimerTickEvent
import unnamed.ViewAnimator
import unnamed.ViewUtils
import unnamed.VipChecker
import unnamed.WalletViewModel
import unnamed.WechatAuthEvent
import unnamed.clickDelay

class WalletFragment : BaseVmFragment<WalletViewModel, FragmentWalletBinding>() {
    private var loadingDialog: Dialog? = null
    /**
     * Only resetWelfareState sets these, and onVideoRewardClick reads them. welfareIndex is
     * one-based: 0 means no tier is claimable, and 3 means the third tier.
     */
    private var canClaimWelfare = false
    private var welfareIndex = 0

    private lateinit var taskAdapter: TaskAdapter

    /**
     * Position in this list is the sign-in day index 0..6 that onSignDayClick passes to
     * claimSignDay.
     */
    private val signDayViews = ArrayList<View>()
    /**
     * Holds five tier views; onNewUserWelfareLoaded reads welfareList at the same indexes, so that
     * list needs at least this many entries.
     */
    private val welfareViews = ArrayList<View>()

    private var dailyTasks: ArrayList<PointDailyTask> = ArrayList()

    /**
     * Created on first use, only to serialize point info into KeyValueStore.
     */
    private val gson: Gson by lazy { Gson() }

    override fun getLayoutId(): Int = R.layout.fragment_wallet

    override fun initViews() {
        ImmersionBar.with(this).titleBar(mDataBinding.srl).init()

        signDayViews.clear()
        // The order ivDay1..ivDay7 fixes the click index, so ivDay1 is index 0.
        signDayViews.apply {
            add(mDataBinding.ivDay1)
            add(mDataBinding.ivDay2)
            add(mDataBinding.ivDay3)
            add(mDataBinding.ivDay4)
            add(mDataBinding.ivDay5)
            add(mDataBinding.ivDay6)
            add(mDataBinding.ivDay7)
        }

        welfareViews.apply {
            add(mDataBinding.llWelfare1)
            add(mDataBinding.llWelfare2)
            add(mDataBinding.llWelfare3)
            add(mDataBinding.llWelfare4)
            add(mDataBinding.llWelfare5)
        }

        updateUserHeader()
        // With ads disabled the first content block is hidden, and clContent moves down 150dp
        // instead of 10dp to take its place.
        ViewUtils.setVisible(mDataBinding.llContent1, AdCacheManager.isAdEnabled())
        val params = mDataBinding.clContent.layoutParams as ConstraintLayout.LayoutParams
        if (AdCacheManager.isAdEnabled()) {
            params.topMargin = ScreenUtils.dp2px(10f)
        } else {
            params.topMargin = ScreenUtils.dp2px(150f)
        }
        mDataBinding.clContent.layoutParams = params

        updateFloatViews()
        setupClicks()
    }

    private fun updateUserHeader() {
        // With ads disabled, the header is left as inflated.
        if (!AdCacheManager.isAdEnabled()) {
            return
        }
        if (UserInfoStore.isLoggedIn()) {
            ViewUtils.show(mDataBinding.clTop)
            ViewUtils.hide(mDataBinding.llLogin)
            ViewUtils.show(mDataBinding.ivHead)
            ViewUtils.show(mDataBinding.llGold)

            val userInfo = UserInfoStore.getLoginInfo()
            if (userInfo != null) {
                // The default avatar loads first, so a missing or empty headimgurl still shows an
                // image; a later load into the same ImageView replaces the earlier Glide request.
                Glide.with(requireContext()).load(R.drawable.ic_wallet_head_default).into(mDataBinding.ivHead)
                if (!userInfo.headimgurl.isNullOrEmpty()) {
                    Glide.with(requireContext()).load(userInfo.headimgurl).into(mDataBinding.ivHead)
                }
            }
        } else {
            ViewUtils.show(mDataBinding.clTop)
            ViewUtils.hide(mDataBinding.llGold)
            ViewUtils.show(mDataBinding.llLogin)
            ViewUtils.hide(mDataBinding.ivHead)
        }
    }

    private fun updateFloatViews() {
        // All three packages are hidden together once the view model reports the receive limit.
        // The bounce animation runs only when ads are enabled, and package C gets explicit bounce
        // offsets.
        val floatPackageMaxReached = mViewModel.isFloatPackageMaxReached()
        ViewUtils.setVisible(mDataBinding.tvFloatA, !floatPackageMaxReached)
        ViewUtils.setVisible(mDataBinding.tvFloatB, !floatPackageMaxReached)
        ViewUtils.setVisible(mDataBinding.tvFloatC, !floatPackageMaxReached)

        if (AdCacheManager.isAdEnabled()) {
            ViewAnimator.startBounce(mDataBinding.tvFloatA)
            ViewAnimator.startBounce(mDataBinding.tvFloatB)
            ViewAnimator.startBounce(mDataBinding.tvFloatC, 10f, -10f)
        }
    }

    /**
     * Starts the feed ad and three loads whose results come back through the LiveData observers;
     * onLoginSuccessEvent also calls this to reload after login.
     */
    override fun initData() {
        (activity as MainActivity?)?.let {
            it.loadFeedAd(mDataBinding.flAd)
        }
        mViewModel.getPointInfo()
        mViewModel.getEarnPointInfo()
        mViewModel.loadNewUserWelfare()
    }

    /**
     * Order: float labels are rebuilt from stored cooldowns, the interstitial check runs, then the
     * balance is redrawn from the cached PointInfoStore.
     */
    override fun onResume() {
        super.onResume()
        refreshFloatTimers()
        handleAppStartAndDialogs()
        updatePointInfo()
    }

    /**
     * Dismisses any open login dialog and stops the float bounce animations.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
        ViewAnimator.cancelAnimation(mDataBinding.tvFloatA)
        ViewAnimator.cancelAnimation(mDataBinding.tvFloatB)
        ViewAnimator.cancelAnimation(mDataBinding.tvFloatC)
    }

    override fun isEventBusEnabled(): Boolean = true

    /**
     * 设置点击监听
     */
    private fun setupClicks() {
        // The login dialog leads to a WechatAuthEvent, which onWechatAuthEvent handles.
        mDataBinding.llLogin.setOnClickListener { onPointsClick(it) }
        mDataBinding.llGold.setOnClickListener { onWithdrawClick(it) }
        mDataBinding.tvDoubleSign.setOnClickListener { onVideoRewardClick(it) }
        mDataBinding.llSettings.setOnClickListener { onSettingsClick(it) }
        mDataBinding.tvFloatA.clickDelay { onFloatRewardClick(mDataBinding.tvFloatA) }
        mDataBinding.tvFloatB.clickDelay { onFloatRewardClick(mDataBinding.tvFloatB) }
        mDataBinding.tvFloatC.clickDelay { onFloatRewardClick(mDataBinding.tvFloatC) }
        // Each sign-in cell passes its own list index, so a tap can be matched against today's
        // cell.
        signDayViews.forEachIndexed { index, view ->
            view.setOnClickListener { onSignDayClick(index, it) }
        }
    }

    /**
     * Reads the cached PointInfoStore value, not the LiveData, so it shows whatever was stored
     * last.
     */
    private fun updatePointInfo() {
        val data = PointInfoStore.pointInfo
        mDataBinding.tvPoints.text = data.point.toString()
        mDataBinding.tvMoney.text = "≈ ${data.money}元"
    }

    private fun onPointsClick(v: View) {
        loadingDialog = DialogUtils.showWechatLoginDialog(requireActivity())
    }

    private fun onWithdrawClick(v: View) {
        startActivity(Intent(requireContext(), WithdrawActivity::class.java))
    }

    /**
     * If no tier is claimable yet, the user is sent to tab 0 instead. Otherwise, after a verified
     * ad, tier welfareIndex is claimed as a string (tier 2 sends "2"), and the welfare list is
     * reloaded, which redraws the tiers.
     */
    private fun onVideoRewardClick(view: View) {
        if (!canClaimWelfare) {
            val activity = activity as MainActivity?
            activity?.selectTab(0)
            return
        }

        showRewardAd {
            mViewModel.receiveNewCustomerWelfare(welfareIndex.toString()) { receiveGold ->
                showRewardDialog(receiveGold)
                mViewModel.loadNewUserWelfare()
                VideoPackageStore.onWelfareReceived()
            }
        }
    }

    private fun onSettingsClick(v: View) {
        startActivity(Intent(requireContext(), SettingActivity::class.java))
    }

    private fun onSignDayClick(index: Int, view: View) {
        claimSignDay(index)
    }

    /**
     * Two modes. While a sign-in is pending, any cell performs the sign-in and clears the flag.
     * Otherwise only today's cell responds, with a one-time double-sign ad.
     */
    private fun claimSignDay(index: Int) {
        if (mViewModel.signPendingLiveData.value == true) {
            mViewModel.doSign { receiveGold ->
                (requireActivity() as MainActivity).showSignInDialog(receiveGold)
                mViewModel.signPendingLiveData.value = false
            }
            return
        }

        val signInfo = mViewModel.taskCenterLiveData.value
        // Today's index is continuityDays minus one, clamped to 0..6. Null data gives 1-1=0, 3
        // days gives 2, 0 gives -1 and then 0, and 9 gives 8 and then 6.
        var continuityDays = (signInfo?.continuityDays ?: 1) - 1
        if (continuityDays >= 7) {
            continuityDays = 6
        }
        val currentSignIndex = if (continuityDays < 0) 0 else continuityDays
        if (index != currentSignIndex) return
        if (!AdCacheManager.isAdEnabled()) return
        val alreadyDoubled = mViewModel.taskCenterLiveData.value?.let { it.doubleSigned == 1 } == true
        if (alreadyDoubled) return

        // After the ad is verified, the double claim uses the secret from the task data. The sign
        // time is recorded, DoubleSignSuccessEvent is posted (this fragment also handles it), and
        // doubleSigned is set on the object so a second tap returns early.
        showRewardAd {
            mViewModel.taskCenterLiveData.value?.let { taskCenterData ->
                mViewModel.receiveDoubleSignPoint(taskCenterData.doubleSignedSecret) { receiveGold ->
                    KeyValueStore.put("last_sign_in_time", System.currentTimeMillis())
                    EventBus.getDefault().post(DoubleSignSuccessEvent())
                    taskCenterData.doubleSigned = 1
                    showRewardDialog(receiveGold)
                }
            }
        }
    }

    /**
     * Keeps at most five tasks, because the size check runs before each add. With ads disabled,
     * types 1, 2 and 3 are skipped: types [1,4,2,5] give [4,5]. A new adapter is built each time
     * task data is posted.
     */
    private fun setupTaskList(list: ArrayList<PointDailyTask>) {
        val filtered = mutableListOf<PointDailyTask>()
        for (item in list) {
            if (filtered.size >= 5) break
            if (AdCacheManager.isAdEnabled()) {
                filtered.add(item)
                continue
            }
            if (item.type == 1 || item.type == 2 || item.type == 3) {
                continue
            }
            filtered.add(item)
        }

        taskAdapter = TaskAdapter(filtered)
        taskAdapter.addChildClickViewIds(R.id.tv_task_action)
        taskAdapter.setOnItemClickListener { adapter, view, position ->
            onTaskItemClick(adapter, view, position)
        }

        val layoutManager = LinearLayoutManager(requireActivity())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mDataBinding.rvTask.apply {
            this.layoutManager = layoutManager
            adapter = taskAdapter
        }
    }

    /**
     * Handles a tap by task type. Type 1 opens MedalActivity with the double-sign flag. Type 2
     * plays an ad task until completeNumber reaches total. Types 4 and 5 open news or novel,
     * passing the item only while it is incomplete. Any other type does nothing.
     */
    private fun onTaskItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position] as PointDailyTask
        when (item.type) {
            1 -> {
                val intent = Intent(requireActivity(), MedalActivity::class.java)
                val alreadyDoubled = mViewModel.taskCenterLiveData.value?.let { it.doubleSigned == 1 } == true
                intent.putExtra("isDoubleSigned", alreadyDoubled)
                startActivity(intent)
            }
            2 -> {
                if (item.completeNumber >= item.total) return
                showRewardAd {
                    mViewModel.completeDayTask(item, { data -> showRewardDialog(data) })
                }
            }
            // An incomplete type 3 task switches to tab 1. A complete type 3 task not yet received
            // plays an ad and claims, then marks received locally so it cannot be claimed twice.
            3 -> {
                if (item.completeNumber < item.total) {
                    (requireActivity() as MainActivity).selectTab(1)
                }
                if (item.completeNumber >= item.total && !item.received) {
                    showRewardAd {
                        mViewModel.completeDayTask(item, { data ->
                            showRewardDialog(data)
                            item.received = true
                        })
                    }
                }
            }
            4 -> {
                val intent = Intent(requireContext(), NewsActivity::class.java)
                if (item.completeNumber < item.total) {
                    intent.putExtra("item", item)
                }
                startActivity(intent)
            }
            5 -> {
                val intent = Intent(requireContext(), NovelActivity::class.java)
                if (item.completeNumber < item.total) {
                    intent.putExtra("item", item)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * The double button plays an ad, then closes this dialog, sends the doubling secret and shows
     * the result through this same method.
     */
    private fun showRewardDialog(data: ReceiveGoldData) {
        DialogUtils.showReceiveGoldDialog(
            requireActivity(),
            data,
            onRequestDouble = { dialog ->
                showRewardAd {
                    dialog.dismiss()
                    mViewModel.doublePoint(data.doublePointSecret) {
                        showRewardDialog(it)
                    }
                }
            },
        )
    }

    /**
     * Only a label reading exactly "点击领取" counts as claimable; any other text sends the user to
     * tab 0.
     */
    private fun onFloatRewardClick(tv: TextView) {
        if (tv.text != "点击领取") {
            val activity = activity as MainActivity?
            activity?.selectTab(0)
            return
        }

        showRewardAd {
            // Points are 1500 plus random in [0,500), truncated, so 1500..1999: a random value of
            // 0.3 gives 1650. The view model receives the CoinConverter amount, not the raw
            // points.
            val finalPoints = (COIN_REWARD_BASE + Math.random() * COIN_REWARD_VARIANCE).toInt()
            val point = CoinConverter.calcAmount(finalPoints)

            // Hides the float packages once the receive limit has been reached
            val onReachedMax: () -> Unit = {
                KeyValueStore.put("float_package_reached_max_time", System.currentTimeMillis())
                ViewUtils.hide(mDataBinding.tvFloatA)
                ViewUtils.hide(mDataBinding.tvFloatB)
                ViewUtils.hide(mDataBinding.tvFloatC)
            }
            // On success the tapped package gets a 600-second cooldown and a receive time, and its
            // label turns into a countdown. If nextReceive is false, or the request fails, all
            // three packages are hidden and the time the limit was reached is stored.
            mViewModel.receiveFloatPackagePoint(point, { data: LimitReceivePointBean ->
                if (tv == mDataBinding.tvFloatA) {
                    KeyValueStore.put("float_package_last_receive_time_a", System.currentTimeMillis())
                    KeyValueStore.put("float_package_cool_down_time_a", 600L)
                } else if (tv == mDataBinding.tvFloatB) {
                    KeyValueStore.put("float_package_last_receive_time_b", System.currentTimeMillis())
                    KeyValueStore.put("float_package_cool_down_time_b", 600L)
                } else if (tv == mDataBinding.tvFloatC) {
                    // Package C's receive-time key uses a different letter case;
                    // onLoginSuccessEvent deletes this exact key.
                    KeyValueStore.put("FLOAT_PACKAGE_LAST_RECEIVE_TIME_c", System.currentTimeMillis())
                    KeyValueStore.put("float_package_cool_down_time_c", 600L)
                }
                tv.text = "看视频${TimeUtil.formatDuration(600L)}"
                showRewardDialog(data.pointInfo)
                if (!data.nextReceive) {
                    onReachedMax()
                }
            }, {
                onReachedMax()
            })
        }
    }

    /**
     * A stored cooldown above 0 shows a countdown label, and 0 or less shows the claimable label.
     * When nothing is stored, A and B default to VideoPackageStore and C to 600. Stored values
     * must be Long for the casts, which is why every put uses 600L.
     */
    private fun refreshFloatTimers() {
        val rawA = KeyValueStore.get("float_package_cool_down_time_a", VideoPackageStore.getCoolDownTimeA()) as Long
        val rawB = KeyValueStore.get("float_package_cool_down_time_b", VideoPackageStore.getCoolDownTimeB()) as Long
        val rawC = KeyValueStore.get("float_package_cool_down_time_c", 600L) as Long

        mDataBinding.tvFloatA.text = if (rawA > 0) "看视频${TimeUtil.formatDuration(rawA)}" else "点击领取"
        mDataBinding.tvFloatB.text = if (rawB > 0) "看视频${TimeUtil.formatDuration(rawB)}" else "点击领取"
        mDataBinding.tvFloatC.text = if (rawC > 0) "看视频${TimeUtil.formatDuration(rawC)}" else "点击领取"
    }

    /**
     * Saves a JSON copy of the received info, but the redraw reads PointInfoStore, not this
     * parameter.
     */
    private fun onPointInfoChanged(pointInfo: PointInfoBean) {
        KeyValueStore.put("point_info_data", gson.toJson(pointInfo))
        updatePointInfo()
    }

    /**
     * Runs on every post to taskCenterLiveData, including the in-place updates from the EventBus
     * handlers, so it redraws everything each time.
     */
    private fun onTaskCenterLoaded(signInfo: TaskCenterData) {
        PointInfoStore.continuityDays = signInfo.continuityDays

        // A cached balance of 0 or less triggers a refetch; otherwise the balance is shown and
        // copied into ConfigManager.
        if (PointInfoStore.pointInfo.point <= 0) {
            mViewModel.getPointInfo()
        } else {
            updatePointInfo()
            ConfigManager.taskCenterData.point = PointInfoStore.pointInfo.point
        }

        // Once the double sign is done, its row is hidden and the sign time is recorded on every
        // redraw.
        if (signInfo.doubleSigned == 1) {
            KeyValueStore.put("last_sign_in_time", System.currentTimeMillis())
            mDataBinding.llDoubleSign.visibility = View.GONE
        } else {
            mDataBinding.llDoubleSign.visibility = View.VISIBLE
        }

        if (signInfo.signed == 0) {
            (requireActivity() as MainActivity).checkSignInIfNeeded()
        }

        // Today's reward uses continuityDays % 7, so 9 days reads entry 2. runCatching leaves 0
        // when the list is null or too short.
        var todaySignPoint: Int = 0
        runCatching {
            val signTaskList = signInfo.signTaskList!!
            val dayIndex = signInfo.continuityDays % 7
            todaySignPoint = signTaskList[dayIndex].point
        }

        // The day count is not capped here, so 9 days shows "9/7".
        mDataBinding.tvSignInfo.text = Html.fromHtml(
            activity?.getString(
                R.string.sign_in_tip,
                "${signInfo.continuityDays}/7",
                CoinConverter.calcAmount(todaySignPoint).toString()
            )
        )

        SignDayViewHelper.bindSignDays(signDayViews, signInfo)

        dailyTasks = signInfo.pointDailyTaskList
        setupTaskList(signInfo.pointDailyTaskList)
    }

    /**
     * With no tier in status 0, the section is hidden and welfare is marked finished, which stops
     * tick counting. A balance of at least 800000 also hides it. Otherwise each tier shows its
     * amount, and claimed tiers get the other gradient and the claimed label.
     */
    private fun onNewUserWelfareLoaded(welfareList: List<NewUserWelfareBean>) {
        var availableCount = 0
        welfareList.forEach { item ->
            if (item.receiveStatus == 0) {
                availableCount++
            }
        }

        mDataBinding.llWelfare.visibility = View.VISIBLE
        if (availableCount <= 0) {
            mDataBinding.llWelfare.visibility = View.GONE
            mViewModel.setWelfareFinished()
            return
        }

        if (PointInfoStore.pointInfo.point >= WELFARE_MIN_POINTS) {
            mDataBinding.llWelfare.visibility = View.GONE
            return
        }

        resetWelfareState()
        var isFirstWelfare = true
        welfareViews.forEachIndexed { index, view ->
            val welfare = welfareList[index]
            val layout = view.findViewById<LinearLayout>(R.id.ll_welfare)
            val tvUnopenNum = view.findViewById<TextView>(R.id.tv_watch)
            val tvReceived = view.findViewById<TextView>(R.id.tv_claimed)
            val tvOpenedNum = view.findViewById<TextView>(R.id.tv_amount)
            val amount = CoinConverter.formatAmount(CoinConverter.calcAmount(welfare.rewardPoint))

            tvUnopenNum.text = "${amount}元"
            tvOpenedNum.text = "${amount}元"
            layout.setBackgroundResource(R.drawable.shape_gradient_welfare1)
            if (welfare.receiveStatus == 1) {
                layout.setBackgroundResource(R.drawable.shape_gradient_welfare4)
            }

            ViewUtils.setVisible(tvUnopenNum, welfare.receiveStatus == 0)
            ViewUtils.setVisible(tvOpenedNum, welfare.receiveStatus == 1)
            ViewUtils.setVisible(tvReceived, welfare.receiveStatus == 1)

            // The watch-time tip comes from the first unclaimed tier only.
            if (welfare.receiveStatus == 0 && isFirstWelfare) {
                val minutes = welfare.seeVideoTime
                mDataBinding.tvWatchTip.text = "观看${minutes}分钟视频即可领取"
                isFirstWelfare = false
            }
        }
    }

    /**
     * Resets the button to its "看视频" state, then takes the first tier in status 0 from the
     * LiveData list. That tier is claimable once the watched minutes reach its seeVideoTime:
     * statuses [1,1,0,0,0], a third-tier seeVideoTime of 10 and 12 minutes watched give
     * welfareIndex 3. A null list or no open tier leaves the defaults.
     */
    private fun resetWelfareState() {
        val watchedDuration = VideoPackageStore.getWatchedMinutes()
        canClaimWelfare = false
        welfareIndex = 0

        mDataBinding.tvDoubleSign.text = "看视频"
        mDataBinding.tvDoubleSign.setTextColor(resources.getColor(R.color.white))
        mDataBinding.tvDoubleSign.setBackgroundResource(R.drawable.shape_gradient_yellow_with_rd)

        val welfareList = mViewModel.newUserWelfareLiveData.value ?: return
        var availableIndex = 0
        var expectedWelfare: NewUserWelfareBean? = null
        var index = 0
        for (item in welfareList) {
            index++
            if (item.receiveStatus == 0) {
                expectedWelfare = item
                availableIndex = index - 1
                break
            }
        }

        if (expectedWelfare == null) return

        if (watchedDuration >= expectedWelfare.seeVideoTime) {
            canClaimWelfare = true
            welfareIndex = availableIndex + 1
            mDataBinding.tvDoubleSign.text = "可领取"
            mDataBinding.tvDoubleSign.setTextColor(resources.getColor(R.color.black))
            mDataBinding.tvDoubleSign.setBackgroundResource(R.drawable.shape_gradient_white_with_rd)
        }
    }

    companion object {
        /**
         * Balance at or above which the welfare section is hidden.
         */
        private const val WELFARE_MIN_POINTS = 800000
        /**
         * Float package points are COIN_REWARD_BASE plus up to COIN_REWARD_VARIANCE, truncated.
         */
        private const val COIN_REWARD_BASE = 1500
        private const val COIN_REWARD_VARIANCE = 500

        /**
         * Always attaches an empty arguments Bundle.
         */
        fun newInstance(): WalletFragment = WalletFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * VIP users skip interstitials. If the gate has never been shown, an interstitial starts and
     * the gate is marked only when that ad closes. After that, another one plays only once the
     * gate's interval has passed.
     */
    fun handleAppStartAndDialogs() {
        if (VipChecker.isVip()) {
            return
        }

        val activity = activity as MainActivity?
        val lastDate = activity?.lastAdCheckDate
        val today = TimeUtil.getCurrentDate()
        // A change of date since the last resume resets the ad gate. The date is saved at
        // the end, so the comparison always uses the previous resume's value.
        if (lastDate != today) {
            AdGate.reset()
        }

        if (AdGate.hasShown()) {
            if (AdGate.isIntervalPassed() && activity != null) {
                activity.startInterstitial()
            }
        } else if (activity != null) {
            activity.startInterstitial(false, onClose = {
                AdGate.markShown()
            })
        }

        activity?.lastAdCheckDate = today
    }

    /**
     * Reloads data and the header, then clears every float-package key, including the differently
     * cased C key, and resets VideoPackageStore. The labels are rebuilt last, so they pick up the
     * defaults.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onLoginSuccessEvent(event: LoginStatusEvent) {
        initData()
        updateUserHeader()
        KeyValueStore.delete("float_package_last_receive_time_a")
        KeyValueStore.delete("float_package_last_receive_time_b")
        KeyValueStore.delete("FLOAT_PACKAGE_LAST_RECEIVE_TIME_c")
        KeyValueStore.delete("float_package_cool_down_time_a")
        KeyValueStore.delete("float_package_cool_down_time_b")
        KeyValueStore.delete("float_package_cool_down_time_c")
        VideoPackageStore.reset()
        refreshFloatTimers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onWechatAuthEvent(event: WechatAuthEvent) {
        // An empty code does nothing; a successful login posts LoginStatusEvent, which reaches
        // onLoginSuccessEvent.
        if (event.code.isNotEmpty()) {
            mViewModel.loginByWeChat(event.code) { EventBus.getDefault().post(LoginStatusEvent(0)) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onWatchVideoMinuteEvent(event: VideoTimerTickEvent) {
        // Each tick adds one watched minute and re-checks whether the next tier is claimable,
        // until welfare is finished.
        if (!mViewModel.isWelfareFinished()) {
            VideoPackageStore.addWatchedMinute()
            resetWelfareState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun doubleSignSuccessEvent(event: DoubleSignSuccessEvent) {
        // Setting the same object again notifies the observers, so onTaskCenterLoaded hides the
        // double-sign row.
        val taskCenterData = mViewModel.taskCenterLiveData.value
        if (taskCenterData != null) {
            taskCenterData.doubleSigned = 1
            mViewModel.taskCenterLiveData.value = taskCenterData
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onReceiveFloatVideoReward(event: FloatVideoRewardEvent) {
        // Claims the first claimable package in order A, B, C; if none is claimable, nothing
        // happens.
        if (mDataBinding.tvFloatA.text == "点击领取") {
            mDataBinding.tvFloatA.callOnClick()
        } else if (mDataBinding.tvFloatB.text == "点击领取") {
            mDataBinding.tvFloatB.callOnClick()
        } else if (mDataBinding.tvFloatC.text == "点击领取") {
            mDataBinding.tvFloatC.callOnClick()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onGuaCardsUpdateEvent(event: UpdateGuaCardsEvent) {
        val taskCenterData = mViewModel.taskCenterLiveData.value
        if (taskCenterData != null) {
            // Type 3 progress goes up by one and is capped at total: 2/3 becomes 3/3, and 3/3
            // stays.
            taskCenterData.pointDailyTaskList.forEach { item ->
                if (item.type == 3) {
                    if (item.completeNumber >= item.total) {
                        item.completeNumber = item.total
                    } else {
                        item.completeNumber += 1
                    }
                }
            }
            mViewModel.taskCenterLiveData.value = taskCenterData
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onSignSuccessEvent(event: SignSuccessEvent) {
        val taskCenterData = mViewModel.taskCenterLiveData.value
        if (taskCenterData != null) {
            // Marks today signed, adds one streak day and clears the pending flag before the
            // redraw.
            taskCenterData.signed = 1
            taskCenterData.continuityDays += 1
            mViewModel.signPendingLiveData.value = false
            mViewModel.taskCenterLiveData.value = taskCenterData
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onUpdateNewsTaskEvent(event: NewsTaskUpdateEvent) {
        val taskCenterData = mViewModel.taskCenterLiveData.value
        if (taskCenterData != null) {
            // Same capped increment as the type 3 handler, for type 4.
            taskCenterData.pointDailyTaskList.forEach { item ->
                if (item.type == 4) {
                    if (item.completeNumber >= item.total) {
                        item.completeNumber = item.total
                    } else {
                        item.completeNumber += 1
                    }
                }
            }
            mViewModel.taskCenterLiveData.value = taskCenterData
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onUpdateNovelTaskEvent(event: NovelTaskUpdateEvent) {
        val taskCenterData = mViewModel.taskCenterLiveData.value
        if (taskCenterData != null) {
            // Same capped increment, for type 5.
            taskCenterData.pointDailyTaskList.forEach { item ->
                if (item.type == 5) {
                    if (item.completeNumber >= item.total) {
                        item.completeNumber = item.total
                    } else {
                        item.completeNumber += 1
                    }
                }
            }
            mViewModel.taskCenterLiveData.value = taskCenterData
        }
    }

    /**
     * The observers use the fragment as lifecycle owner and send each value into its matching
     * drawing method.
     */
    override fun observeData() {
        mViewModel.newUserWelfareLiveData.observe(this) { welfareList ->
            onNewUserWelfareLoaded(welfareList)
        }
        mViewModel.pointInfoLiveData.observe(this) { pointInfo ->
            onPointInfoChanged(pointInfo)
        }
        mViewModel.taskCenterLiveData.observe(this) { signInfo ->
            onTaskCenterLoaded(signInfo)
        }
    }

    /**
     * The callback runs only from onRewardVerify, so an ad closed before it is verified grants
     * nothing. The host must be a MainActivity, or the cast throws.
     */
    private fun showRewardAd(callback: () -> Unit) {
        val listener = object : RewardAdListener {
            override fun onRewardVerify(rewardItem: RewardItem) {
                callback()
            }
        }
        val activity = requireActivity() as MainActivity
        activity.showRewardVideoWithListener(listener)
    }
}
