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
import unnamed.AdConfig
import unnamed.AdGate
import unnamed.BaseVmFragment
import unnamed.ChannelConfig
import unnamed.CoinConverter
import unnamed.ConfigManager
import unnamed.DensityUtil
import unnamed.DoubleSignSuccessEvent
import unnamed.FloatVideoRewardEvent
import unnamed.FragmentWalletBinding
import unnamed.GuaCardsUpdateEvent
import unnamed.KeyValueStore
import unnamed.LoginStatusEvent
import unnamed.NewsTaskUpdateEvent
import unnamed.NovelTaskUpdateEvent
import unnamed.PointInfoStore
import unnamed.RewardAdListener
import unnamed.ShowDialogHelper
import unnamed.SignSuccessEvent
import unnamed.TaskAdapter
import unnamed.TaskListAdapter
import unnamed.TimeFormatter
import unnamed.UserInfoStore
import unnamed.VideoPackageStore
import unnamed.VideoTimerTickEvent
import unnamed.ViewAnimator
import unnamed.ViewUtils
import unnamed.VipChecker
import unnamed.WalletViewModel
import unnamed.WechatAuthEvent
import unnamed.setOnClickDelay

class WalletFragment : BaseVmFragment<WalletViewModel, FragmentWalletBinding>() {
    private var loadingDialog: Dialog? = null
    private var canClaimWelfare = false
    private var welfareIndex = 0

    private lateinit var taskAdapter: TaskAdapter

    private val signDayViews = ArrayList<View>()
    private val welfareViews = ArrayList<View>()

    private var dailyTasks: ArrayList<PointDailyTask> = ArrayList()

    private val gson: Gson by lazy { Gson() }

    override fun getLayoutId(): Int = R.layout.fragment_wallet

    override fun initView() {
        ImmersionBar.with(this).c0(binding.srl).A()

        signDayViews.clear()
        signDayViews.apply {
            add(binding.ivDay1)
            add(binding.ivDay2)
            add(binding.ivDay3)
            add(binding.ivDay4)
            add(binding.ivDay5)
            add(binding.ivDay6)
            add(binding.ivDay7)
        }

        welfareViews.apply {
            add(binding.llWelfare1)
            add(binding.llWelfare2)
            add(binding.llWelfare3)
            add(binding.llWelfare4)
            add(binding.llWelfare5)
        }

        updateUserHeader()
        ViewUtils.setVisible(binding.llContent1, AdConfig.isAdEnabled())
        // Without ads the content is pushed down 150dp, because llContent1 is hidden. With ads the
        // margin is 10dp.
        val params = binding.clContent.layoutParams as ConstraintLayout.LayoutParams
        if (AdConfig.isAdEnabled()) {
            params.topMargin = DensityUtil.dp2px(10f)
        } else {
            params.topMargin = DensityUtil.dp2px(150f)
        }
        binding.clContent.layoutParams = params

        updateFloatViews()
        setupClicks()
    }

    private fun updateUserHeader() {
        // With ads disabled the header is left untouched, so the login and gold views keep their
        // layout defaults.
        if (!AdConfig.isAdEnabled()) {
            return
        }
        if (UserInfoStore.isLogin()) {
            ViewUtils.show(binding.clTop)
            ViewUtils.hide(binding.llLogin)
            ViewUtils.show(binding.ivHead)
            ViewUtils.show(binding.llGold)

            val userInfo = UserInfoStore.getLoginInfo()
            if (userInfo != null) {
                // A placeholder image is loaded first. The user's headimgurl replaces it only when
                // it is non-empty.
                Glide.with(requireContext()).load(2131165384).into(binding.ivHead)
                if (!userInfo.headimgurl.isNullOrEmpty()) {
                    Glide.with(requireContext()).load(userInfo.headimgurl).into(binding.ivHead)
                }
            }
        } else {
            ViewUtils.show(binding.clTop)
            ViewUtils.hide(binding.llGold)
            ViewUtils.show(binding.llLogin)
            ViewUtils.hide(binding.ivHead)
        }
    }

    private fun updateFloatViews() {
        val vipExpired = viewModel.isFloatHidden()
        ViewUtils.setVisible(binding.tvFloatA, !vipExpired)
        ViewUtils.setVisible(binding.tvFloatB, !vipExpired)
        ViewUtils.setVisible(binding.tvFloatC, !vipExpired)

        if (AdConfig.isAdEnabled()) {
            ViewAnimator.startFloat(binding.tvFloatA)
            ViewAnimator.startFloat(binding.tvFloatB)
            ViewAnimator.startFloat(binding.tvFloatC, 10f, -10f)
        }
    }

    override fun initData() {
        (activity as MainActivity?)?.let {
            it.showFeedAd(binding.flAd)
        }
        viewModel.loadPointInfo()
        viewModel.loadTaskCenter()
        viewModel.loadNewUserWelfare()
    }

    override fun onResume() {
        super.onResume()
        refreshFloatTimers()
        handleAppStartAndDialogs()
        updatePointInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
        ViewAnimator.stopFloat(binding.tvFloatA)
        ViewAnimator.stopFloat(binding.tvFloatB)
        ViewAnimator.stopFloat(binding.tvFloatC)
    }

    override fun isStatusBarEnabled(): Boolean = true

    /**
     * 设置点击监听
     */
    private fun setupClicks() {
        binding.llLogin.setOnClickListener { onPointsClick(it) }
        binding.llGold.setOnClickListener { onWithdrawClick(it) }
        binding.tvDoubleSign.setOnClickListener { onVideoRewardClick(it) }
        binding.llSettings.setOnClickListener { onSettingsClick(it) }
        binding.tvFloatA.setOnClickDelay { onFloatRewardClick(binding.tvFloatA) }
        binding.tvFloatB.setOnClickDelay { onFloatRewardClick(binding.tvFloatB) }
        binding.tvFloatC.setOnClickDelay { onFloatRewardClick(binding.tvFloatC) }
        signDayViews.forEachIndexed { index, view ->
            view.setOnClickListener { onSignDayClick(index, it) }
        }
    }

    private fun updatePointInfo() {
        val data = PointInfoStore.getPointInfo()
        binding.tvPoints.text = data.point.toString()
        binding.tvMoney.text = "≈ ${data.money}元"
    }

    private fun onPointsClick(v: View) {
        loadingDialog = ShowDialogHelper.showLoginDialog(requireActivity())
    }

    private fun onWithdrawClick(v: View) {
        startActivity(Intent(requireContext(), WithdrawActivity::class.java))
    }

    private fun onVideoRewardClick(view: View) {
        // Before the watch requirement is met, the button switches to tab 0 instead of claiming.
        if (!canClaimWelfare) {
            val activity = activity as MainActivity?
            activity?.selectTab(0)
            return
        }

        showRewardAd {
            viewModel.receiveNewUserWelfare(welfareIndex.toString()) { receiveGold ->
                showRewardDialog(receiveGold)
                // After a claim, welfare is reloaded so the observer runs resetWelfareState again
                // and moves to the next item.
                viewModel.loadNewUserWelfare()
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

    private fun claimSignDay(index: Int) {
        // A pending plain sign-in reward takes priority over doubling. The flag is cleared only in
        // the success callback, so a failed request leaves it set for the next tap.
        if (viewModel.signInPendingData.value == true) {
            viewModel.receiveSignInGold { receiveGold ->
                (requireActivity() as MainActivity).showSignInDialog(receiveGold)
                viewModel.signInPendingData.value = false
            }
            return
        }

        val signInfo = viewModel.taskCenterData.value
        // continuityDays is clamped to the seven sign-day views: 0 or less maps to index 0, 7 or
        // more maps to index 6. With no task-center data it falls back to 1, so index 0 is treated
        // as current.
        var continuityDays = (signInfo?.continuityDays ?: 1) - 1
        if (continuityDays >= 7) {
            continuityDays = 6
        }
        val currentSignIndex = if (continuityDays < 0) 0 else continuityDays
        // Only the view for today's position reacts. For example, with continuityDays = 3 only
        // signDayViews[2] starts the double-sign flow; taps on other days are ignored.
        if (index != currentSignIndex) return
        if (!AdConfig.isAdEnabled()) return
        val alreadyDoubled = viewModel.taskCenterData.value?.let { it.doubleSigned == 1 } == true
        if (alreadyDoubled) return

        showRewardAd {
            viewModel.taskCenterData.value?.let { taskCenterData ->
                viewModel.doubleSignIn(taskCenterData.doubleSignedSecret) { receiveGold ->
                    KeyValueStore.put("last_sign_in_time", System.currentTimeMillis())
                    EventBus.getDefault().post(DoubleSignSuccessEvent())
                    // The shared TaskCenterData instance is changed in place so later taps see
                    // doubleSigned == 1 without a reload. The posted DoubleSignSuccessEvent also
                    // re-sets the LiveData so observers redraw.
                    taskCenterData.doubleSigned = 1
                    showRewardDialog(receiveGold)
                }
            }
        }
    }

    private fun setupTaskList(list: ArrayList<PointDailyTask>) {
        val filtered = mutableListOf<PointDailyTask>()
        for (item in list) {
            // At most five tasks are shown. When ads are disabled, types 1, 2 and 3 are skipped
            // before the cap is checked, so those skipped items do not use up any of the five
            // slots.
            if (filtered.size >= 5) break
            if (AdConfig.isAdEnabled()) {
                filtered.add(item)
                continue
            }
            if (item.type == 1 || item.type == 2 || item.type == 3) {
                continue
            }
            filtered.add(item)
        }

        taskAdapter = TaskAdapter(filtered)
        taskAdapter.addChildClickViewIds(2131231979)
        taskAdapter.setOnItemClickListener { adapter, view, position ->
            onTaskItemClick(adapter, view, position)
        }

        val layoutManager = LinearLayoutManager(requireActivity())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvTask.apply {
            this.layoutManager = layoutManager
            adapter = taskAdapter
        }
    }

    private fun onTaskItemClick(adapter: TaskListAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position] as PointDailyTask
        when (item.type) {
            1 -> {
                val intent = Intent(requireActivity(), MedalActivity::class.java)
                val alreadyDoubled = viewModel.taskCenterData.value?.let { it.doubleSigned == 1 } == true
                intent.putExtra("isDoubleSigned", alreadyDoubled)
                startActivity(intent)
            }
            2 -> {
                // Type 2 can be claimed again until completeNumber reaches total. Type 3 needs
                // both completion and received == false, and received is set locally only after a
                // successful claim.
                if (item.completeNumber >= item.total) return
                showRewardAd {
                    viewModel.receiveTaskReward(item) { data -> showRewardDialog(data) }
                }
            }
            3 -> {
                if (item.completeNumber < item.total) {
                    (requireActivity() as MainActivity).selectTab(1)
                }
                if (item.completeNumber >= item.total && !item.received) {
                    showRewardAd {
                        viewModel.receiveTaskReward(item) { data ->
                            showRewardDialog(data)
                            item.received = true
                        }
                    }
                }
            }
            4 -> {
                val intent = Intent(requireContext(), NewsActivity::class.java)
                // A task is passed to the news or novel screen only while it is still incomplete.
                // Finished tasks open the screen with no "item" extra.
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

    private fun showRewardDialog(data: ReceiveGoldData) {
        ShowDialogHelper.showReceiveGoldDialog(
            requireActivity(),
            data,
            onDoubleClick = { dialog ->
                showRewardAd {
                    // The current dialog is dismissed only after the second ad is verified. The
                    // doubled result then opens a new dialog that can itself be doubled.
                    dialog.dismiss()
                    viewModel.doublePoint(data.doublePointSecret) {
                        showRewardDialog(it)
                    }
                }
            },
        )
    }

    private fun onFloatRewardClick(tv: TextView) {
        // The label text is the only marker of whether this package is claimable.
        // onReceiveFloatVideoReward and refreshFloatTimers depend on this same literal.
        if (tv.text != "点击领取") {
            val activity = activity as MainActivity?
            activity?.selectTab(0)
            return
        }

        showRewardAd {
            // Math.random() is in [0, 1), so finalPoints is in 1500..1999 before conversion. For
            // example, 0.5 gives 1500 + 250 = 1750.
            val finalPoints = (COIN_REWARD_BASE + Math.random() * COIN_REWARD_VARIANCE).toInt()
            val point = CoinConverter.convertPoint(finalPoints)

            // Hides the float packages once the receive limit has been reached
            val onReachedMax: () -> Unit = {
                KeyValueStore.put("float_package_reached_max_time", System.currentTimeMillis())
                ViewUtils.hide(binding.tvFloatA)
                ViewUtils.hide(binding.tvFloatB)
                ViewUtils.hide(binding.tvFloatC)
            }
            // The failure branch hides all three packages the same way the "limit reached" path
            // does. So any failed claim removes them until the next cool-down refresh.
            viewModel.receiveLimitPoint(point, { data: LimitReceivePointBean ->
                if (tv == binding.tvFloatA) {
                    KeyValueStore.put("float_package_last_receive_time_a", System.currentTimeMillis())
                    KeyValueStore.put("float_package_cool_down_time_a", 600L)
                } else if (tv == binding.tvFloatB) {
                    KeyValueStore.put("float_package_last_receive_time_b", System.currentTimeMillis())
                    KeyValueStore.put("float_package_cool_down_time_b", 600L)
                } else if (tv == binding.tvFloatC) {
                    // The last-receive key for C is upper-case, unlike the keys for A and B.
                    // onLoginSuccessEvent deletes this exact spelling, so both places must change
                    // together.
                    KeyValueStore.put("FLOAT_PACKAGE_LAST_RECEIVE_TIME_c", System.currentTimeMillis())
                    KeyValueStore.put("float_package_cool_down_time_c", 600L)
                }
                // The label is set straight to the full 600-second cool-down. It no longer reads
                // "点击领取", so a second tap routes to tab 0 instead of claiming again.
                tv.text = "看视频${TimeFormatter.formatDuration(600L)}"
                showRewardDialog(data.pointInfo)
                if (!data.nextReceive) {
                    onReachedMax()
                }
            }, {
                onReachedMax()
            })
        }
    }

    private fun refreshFloatTimers() {
        // A stored cool-down of 0 or below makes the package claimable. C has no store-backed
        // default and falls back to 600 seconds.
        val rawA = KeyValueStore.get("float_package_cool_down_time_a", VideoPackageStore.getCoolDownTimeA()) as Long
        val rawB = KeyValueStore.get("float_package_cool_down_time_b", VideoPackageStore.getCoolDownTimeB()) as Long
        val rawC = KeyValueStore.get("float_package_cool_down_time_c", 600L) as Long

        binding.tvFloatA.text = if (rawA > 0) "看视频${TimeFormatter.formatDuration(rawA)}" else "点击领取"
        binding.tvFloatB.text = if (rawB > 0) "看视频${TimeFormatter.formatDuration(rawB)}" else "点击领取"
        binding.tvFloatC.text = if (rawC > 0) "看视频${TimeFormatter.formatDuration(rawC)}" else "点击领取"
    }

    private fun onPointInfoChanged(pointInfo: PointInfoBean) {
        KeyValueStore.put("point_info_data", gson.toJson(pointInfo))
        updatePointInfo()
    }

    private fun onTaskCenterLoaded(signInfo: TaskCenterData) {
        PointInfoStore.setContinuityDays(signInfo.continuityDays)

        // When the cached balance is 0 or below, it is fetched again instead of being shown, so a
        // stale empty cache is never published to ConfigManager.
        if (PointInfoStore.getPointInfo().point <= 0) {
            viewModel.loadPointInfo()
        } else {
            updatePointInfo()
            ConfigManager.getInstance().point = PointInfoStore.getPointInfo().point
        }

        if (signInfo.doubleSigned == 1) {
            KeyValueStore.put("last_sign_in_time", System.currentTimeMillis())
            binding.llDoubleSign.visibility = View.GONE
        } else {
            binding.llDoubleSign.visibility = View.VISIBLE
        }

        if (signInfo.signed == 0) {
            (requireActivity() as MainActivity).checkSignInIfNeeded()
        }

        var todaySignPoint: Int = 0
        runCatching {
            val signTaskList = signInfo.signTaskList!!
            // The sign list index wraps every seven days; for example, continuityDays = 9 reads
            // signTaskList[2]. A null list or a short list is swallowed by runCatching, and
            // todaySignPoint then stays 0.
            val dayIndex = signInfo.continuityDays % 7
            todaySignPoint = signTaskList[dayIndex].point
        }

        binding.tvSignInfo.text = Html.fromHtml(
            activity?.getString(
                R.string.sign_in_tip,
                "${signInfo.continuityDays}/7",
                CoinConverter.convertPoint(todaySignPoint).toString()
            )
        )

        SignDayViewHelper.bindSignDays(signDayViews, signInfo)

        dailyTasks = signInfo.pointDailyTaskList
        setupTaskList(signInfo.pointDailyTaskList)
    }

    private fun onNewUserWelfareLoaded(welfareList: List<NewUserWelfareBean>) {
        var availableCount = 0
        welfareList.forEach { item ->
            if (item.receiveStatus == 0) {
                availableCount++
            }
        }

        binding.llWelfare.visibility = View.VISIBLE
        // The section is hidden once nothing is left to receive, or once the balance reaches
        // WELFARE_MIN_POINTS.
        if (availableCount <= 0) {
            binding.llWelfare.visibility = View.GONE
            viewModel.setWelfareFinished()
            return
        }

        if (PointInfoStore.getPointInfo().point >= WELFARE_MIN_POINTS) {
            binding.llWelfare.visibility = View.GONE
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
            val amount = CoinConverter.formatMoney(CoinConverter.convertPoint(welfare.rewardPoint))

            tvUnopenNum.text = "$amount元"
            tvOpenedNum.text = "$amount元"
            layout.setBackgroundResource(R.drawable.shape_gradient_welfare1)
            if (welfare.receiveStatus == 1) {
                layout.setBackgroundResource(R.drawable.shape_gradient_welfare4)
            }

            ViewUtils.setVisible(tvUnopenNum, welfare.receiveStatus == 0)
            ViewUtils.setVisible(tvOpenedNum, welfare.receiveStatus == 1)
            ViewUtils.setVisible(tvReceived, welfare.receiveStatus == 1)

            // The watch tip shows the requirement of the first unreceived item only.
            if (welfare.receiveStatus == 0 && isFirstWelfare) {
                val minutes = welfare.seeVideoTime
                binding.tvWatchTip.text = "观看${minutes}分钟视频即可领取"
                isFirstWelfare = false
            }
        }
    }

    private fun resetWelfareState() {
        val watchedDuration = VideoPackageStore.getWatchedMinutes()
        canClaimWelfare = false
        welfareIndex = 0

        binding.tvDoubleSign.text = "看视频"
        binding.tvDoubleSign.setTextColor(resources.getColor(com.bytedance.sdk.openadsdk.R.color.white))
        binding.tvDoubleSign.setBackgroundResource(R.drawable.shape_gradient_yellow_with_rd)

        val welfareList = viewModel.newUserWelfareData.value ?: return
        var availableIndex = 0
        var expectedWelfare: NewUserWelfareBean? = null
        var index = 0
        for (item in welfareList) {
            // availableIndex is the 0-based position of the first unreceived item, and
            // welfareIndex sends it 1-based. For example, the third item gives welfareIndex = 3.
            index++
            if (item.receiveStatus == 0) {
                expectedWelfare = item
                availableIndex = index - 1
                break
            }
        }

        if (expectedWelfare == null) return

        // Claiming is enabled only when the watched minutes reach that item's seeVideoTime.
        // Otherwise the button stays in its "看视频" state.
        if (watchedDuration >= expectedWelfare.seeVideoTime) {
            canClaimWelfare = true
            welfareIndex = availableIndex + 1
            binding.tvDoubleSign.text = "可领取"
            binding.tvDoubleSign.setTextColor(resources.getColor(com.bytedance.sdk.openadsdk.R.color.black))
            binding.tvDoubleSign.setBackgroundResource(R.drawable.shape_gradient_white_with_rd)
        }
    }

    companion object {
        private const val WELFARE_MIN_POINTS = 800000
        private const val COIN_REWARD_BASE = 1500
        private const val COIN_REWARD_VARIANCE = 500

        fun newInstance(): WalletFragment = WalletFragment().apply {
            arguments = Bundle()
        }
    }

    fun handleAppStartAndDialogs() {
        if (VipChecker.isVip()) {
            return
        }

        val activity = activity as MainActivity?
        val previousChannel = activity?.getChannel()
        val currentChannel = ChannelConfig.getCurrentChannel()
        // A change of channel since the last resume resets the ad gate. The channel is saved at
        // the end, so the comparison always uses the previous resume's value.
        if (previousChannel != currentChannel) {
            AdGate.reset()
        }

        if (AdGate.isEnabled()) {
            if (AdGate.canShow() && activity != null) {
                activity.showFullScreenAd()
            }
        } else if (activity != null) {
            // When the gate is off, the full-screen ad is shown and the gate is marked only when
            // the ad closes.
            activity.showFullScreenAd(false, onClose = {
                AdGate.markShown()
            })
        }

        activity?.setChannel(currentChannel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onLoginSuccessEvent(event: LoginStatusEvent) {
        initData()
        updateUserHeader()
        // Login clears every float-package timer and the watched-video state, so the new account
        // starts with all three packages refreshed. This must run before refreshFloatTimers reads
        // the keys.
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
        if (event.code.isNotEmpty()) {
            viewModel.wechatLogin(event.code) { EventBus.getDefault().post(LoginStatusEvent(0)) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onWatchVideoMinuteEvent(event: VideoTimerTickEvent) {
        // Watched minutes stop counting once the welfare is finished, which setWelfareFinished
        // marks when no item is still unreceived.
        if (!viewModel.isWelfareFinished()) {
            VideoPackageStore.addWatchedMinute()
            resetWelfareState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun doubleSignSuccessEvent(event: DoubleSignSuccessEvent) {
        val taskCenterData = viewModel.taskCenterData.value
        if (taskCenterData != null) {
            taskCenterData.doubleSigned = 1
            viewModel.taskCenterData.value = taskCenterData
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onReceiveFloatVideoReward(event: FloatVideoRewardEvent) {
        // Only the first claimable package, in A, B, C order, is triggered for each event.
        if (binding.tvFloatA.text == "点击领取") {
            binding.tvFloatA.callOnClick()
        } else if (binding.tvFloatB.text == "点击领取") {
            binding.tvFloatB.callOnClick()
        } else if (binding.tvFloatC.text == "点击领取") {
            binding.tvFloatC.callOnClick()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onGuaCardsUpdateEvent(event: GuaCardsUpdateEvent) {
        val taskCenterData = viewModel.taskCenterData.value
        if (taskCenterData != null) {
            taskCenterData.pointDailyTaskList.forEach { item ->
                if (item.type == 3) {
                    if (item.completeNumber >= item.total) {
                        item.completeNumber = item.total
                    } else {
                        // Each event adds one completion, capped at total; news (type 4) and novel
                        // (type 5) below follow the same pattern. Re-setting the LiveData reruns
                        // onTaskCenterLoaded and rebuilds the list.
                        item.completeNumber += 1
                    }
                }
            }
            viewModel.taskCenterData.value = taskCenterData
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onSignSuccessEvent(event: SignSuccessEvent) {
        val taskCenterData = viewModel.taskCenterData.value
        if (taskCenterData != null) {
            taskCenterData.signed = 1
            // The local sign-in is marked without a network reload. The next observer pass uses
            // the increased day count for the sign index.
            taskCenterData.continuityDays += 1
            viewModel.signInPendingData.value = false
            viewModel.taskCenterData.value = taskCenterData
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onUpdateNewsTaskEvent(event: NewsTaskUpdateEvent) {
        val taskCenterData = viewModel.taskCenterData.value
        if (taskCenterData != null) {
            taskCenterData.pointDailyTaskList.forEach { item ->
                if (item.type == 4) {
                    if (item.completeNumber >= item.total) {
                        item.completeNumber = item.total
                    } else {
                        item.completeNumber += 1
                    }
                }
            }
            viewModel.taskCenterData.value = taskCenterData
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onUpdateNovelTaskEvent(event: NovelTaskUpdateEvent) {
        val taskCenterData = viewModel.taskCenterData.value
        if (taskCenterData != null) {
            taskCenterData.pointDailyTaskList.forEach { item ->
                if (item.type == 5) {
                    if (item.completeNumber >= item.total) {
                        item.completeNumber = item.total
                    } else {
                        item.completeNumber += 1
                    }
                }
            }
            viewModel.taskCenterData.value = taskCenterData
        }
    }

    override fun observeViewModel() {
        viewModel.newUserWelfareData.observe(this) { welfareList ->
            onNewUserWelfareLoaded(welfareList)
        }
        viewModel.pointInfoData.observe(this) { pointInfo ->
            onPointInfoChanged(pointInfo)
        }
        viewModel.taskCenterData.observe(this) { signInfo ->
            onTaskCenterLoaded(signInfo)
        }
    }

    /**
     * The callback runs only on reward verification. Closing or failing the ad grants nothing.
     */
    private fun showRewardAd(callback: () -> Unit) {
        val listener = object : RewardAdListener {
            override fun onRewardVerify(rewardItem: RewardItem) {
                callback()
            }
        }
        val activity = requireActivity() as MainActivity
        activity.showRewardVideo(listener)
    }
}
