/*
 * Hosts a short-video feed as a child fragment and drives a reward progress ring plus shortcuts to
 * the wallet, scratch card, sign-in and novel screens. Playback callbacks from the child set
 * `resumed` and start a coroutine loop that advances the ring while `progressRunning` is true.
 * Each full lap requests points from the view model, and after `lapTotal` laps the package turns
 * into a clickable button whose dialog leads to ads and point claims. A separate one-second loop
 * counts play time into VideoPackageStore while resumed. Dialogs on resume are gated by
 * `readyForDialogs`, VIP status and AdGate's daily reset.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bytedance.msdk.api.reward.RewardItem
import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.ScratchCardParamBean
import com.jallenia.video.ui.earn.activity.RemoveRedActivity
import com.jallenia.video.ui.main.MainActivity
import com.jallenia.video.ui.tab.guagua.GuaGuaDetailActivity
import com.jallenia.video.ui.tab.wallet.ui.NovelActivity
import com.jallenia.video.ui.tab.wallet.ui.WithdrawActivity
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShortVideoFragment : BaseVmFragment<ShortVideoViewModel, CircleProgressLayoutBindingBase>() {
    /**
     * Set by the first ring start, so the "laps then big red packet" tip shows once per fragment
     * instance.
     */
    private var tipShown: Boolean = false
    /**
     * Loop condition for the ring coroutine and a guard against starting it twice; cleared by a
     * pause, by finishVideoPackage and by refreshVideoPackage, and set only in
     * startProgressIfNeeded.
     */
    private var progressRunning: Boolean = false
    // The ring's loop; a new one replaces it, so a pause and resume within its delay runs one loop.
    private var progressJob: Job? = null
    /**
     * True once the last lap ends or a pending package is auto-opened; it blocks
     * startProgressIfNeeded until refreshVideoPackage clears it.
     */
    private var packageCompleted: Boolean = false
    /**
     * The dialog fields are kept so onDestroy can dismiss whatever is still open.
     */
    private var receiveGoldDialog: Dialog? = null
    private var redPacketDialog: Dialog? = null
    private var doubleRewardDialog: Dialog? = null
    /**
     * Stays false until the host calls setReadyForDialogs(true); until then checkPendingDialogs
     * does nothing.
     */
    private var readyForDialogs: Boolean = false
    /**
     * Filled by onScratchCardDataUpdateEvent; while it is null, a card click only hides the icon
     * and shows a toast.
     */
    private var scratchCardParam: ScratchCardParamBean? = null
    /**
     * Counts only the seconds in which `resumed` was true; it is never reset, so every 60th
     * counted second marks a minute.
     */
    private var videoTimerSeconds: Int = 0
    /**
     * True from play, continue or onResume until a pause; the timer loop reads it every second.
     */
    private var resumed: Boolean = false

    /**
     * Main-looper handler for the delayed hides of the tip and gold labels; onDestroy clears all
     * its pending callbacks.
     */
    private val mainHandlerLazy = lazy { Handler(Looper.getMainLooper()) }

    /**
     * Passed to the child video fragment, which reports playback through it; play and continue try
     * to start the ring, pause stops it.
     */
    private val videoPlayerListener: VideoPlayListener = object : VideoPlayListener {
        override fun onVideoComplete() {
            AppLogger.info("onVideoComplete...")
            VideoPackageStore.addCompleteCount()
        }

        override fun onVideoContinue() {
            AppLogger.info("onVideoContinue...")
            resumed = true
            startProgressIfNeeded()
        }

        override fun onPause() {
            AppLogger.info("onVideoPause...")
            resumed = false
            // The ring loop ends at its next check, at most about 200 ms later; the ring value
            // stays on the view, so the next start continues from it.
            progressRunning = false
        }

        override fun onPlay() {
            AppLogger.info("onVideoPlay...")
            resumed = true
            startProgressIfNeeded()
        }
    }

    private var newUserDialog: Dialog? = null

    private var cpuVideoFragment: Fragment? = null

    /**
     * Lap shown as "n/lapTotal"; the last-lap branch runs when it is no longer below lapTotal.
     */
    private var progressCount: Int = 1

    private val lapTotal: Int = 3

    companion object {
        /**
         * The arguments bundle is set empty.
         */
        fun newInstance(): ShortVideoFragment {
            return ShortVideoFragment().apply {
                arguments = Bundle()
            }
        }
    }


    /**
     * Called after the first interstitial in checkPendingDialogs. When a package is pending, it
     * shows the opened state the last-lap branch shows and clicks the button itself, which opens
     * the receive dialog.
     */
    private fun autoOpenPackage() {
        if (VideoPackageStore.hasPendingPackage()) {
            packageCompleted = true
            VibrateHelper.vibrate(longArrayOf(100L, 300L, 100L, 300L), -1)
            ViewUtils.hide(mDataBinding.flProgress)
            ViewUtils.makeInvisible(mDataBinding.tvProgressNum)
            ViewUtils.show(mDataBinding.lavOpenPackage)
            showProgressTip("点击领红包")
            mDataBinding.lavOpenPackage.callOnClick()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_short_video
    }

    private fun getMainHandler(): Handler {
        return mainHandlerLazy.value
    }

    /**
     * Wallet, gold and remove-red controls show only while ads are enabled. The sign icon is made
     * invisible first and shown again only when doubleSigned is 0 and ads are enabled, so it stays
     * hidden after a double sign.
     */
    private fun refreshCardStates() {
        ViewUtils.setVisible(mDataBinding.ivCardRed, AdCacheManager.isAdEnabled())
        ViewAnimator.startPulse(mDataBinding.ivCardRed)

        ViewUtils.setVisible(mDataBinding.ivWithdrawBg, AdCacheManager.isAdEnabled())
        ViewUtils.setVisible(mDataBinding.ivWithdraw, AdCacheManager.isAdEnabled())
        ViewUtils.setVisible(mDataBinding.tvGold, AdCacheManager.isAdEnabled())
        ViewUtils.setVisible(mDataBinding.ivWithdrawBtn, AdCacheManager.isAdEnabled())

        ViewUtils.makeInvisible(mDataBinding.ivSign)
        if (ConfigManager.taskCenterData.doubleSigned == 0) {
            if (AdCacheManager.isAdEnabled()) {
                ViewUtils.show(mDataBinding.ivSign)
            }
            ViewAnimator.startPulse(mDataBinding.ivSign)
        }
    }

    /**
     * The new-user dialog appears only for a logged-in user with zero points whose flag is not
     * set. The flag is written only after that dialog's reward ad is verified and is deleted on
     * login; in every other case the activity's sign-in check runs.
     */
    private fun checkNewUserWelfare() {
        val userInfo = UserInfoStore.getLoginInfo()
        if (userInfo != null && userInfo.point == 0) {
            val hasReceivedWelfare = KeyValueStore.get("received_new_user_package", false) as Boolean
            if (!hasReceivedWelfare) {
                showNewUserWelfareDialog()
                return
            }
        }
        (requireActivity() as MainActivity).checkSignInIfNeeded()
    }

    /**
     * Ends the package for this round: the loop stops at its next check, the time stamp is stored
     * and the package view is hidden.
     */
    private fun finishVideoPackage() {
        progressRunning = false
        KeyValueStore.put("last_video_package_received_time", System.currentTimeMillis())
        ViewUtils.hide(mDataBinding.llVideoPackage)
    }

    private fun refreshGoldText() {
        val pointInfo = PointInfoStore.pointInfo
        // For point 1200 and money "0.12" the label reads "1200 ≈ 0.12元".
        mDataBinding.tvGold.text = pointInfo.point.toString() + " ≈ " + pointInfo.money + "元"
    }

    /**
     * Cancels any earlier job first, so only one loop ever advances the ring.
     */
    private fun initProgressView() {
        progressJob?.cancel()
        progressJob = launch {
            ViewUtils.show(mDataBinding.llVideoPackage)
            ViewUtils.show(mDataBinding.flProgress)
            ViewUtils.show(mDataBinding.tvProgressNum)
            mDataBinding.tvProgressNum.text = "$progressCount/$lapTotal"
            if (!tipShown) {
                showProgressTip("$lapTotal" + "圈后，可领大额红包", 4000L)
                tipShown = true
            }
            mDataBinding.lavProgress.setAnimTime(300L)
            var progressValue = mDataBinding.lavProgress.value
            // A ring left full by an earlier lap starts again from zero.
            if (progressValue >= 100.0f) {
                mDataBinding.lavProgress.reset()
                progressValue = 0.0f
            }
            // Advance the ring by 0.6% every 200 ms while the video plays
            while (progressRunning) {
                progressValue += 0.6f
                mDataBinding.lavProgress.setValue(progressValue)
                // About 167 steps of 0.6 fill the ring, roughly 33 seconds of play per lap. A full
                // lap either advances the lap and requests points, or opens the package.
                if (progressValue >= 100.0f) {
                    mDataBinding.lavProgress.reset()
                    if (progressCount < lapTotal) {
                        // The lap is advanced before the request. A reply with nextReceive false,
                        // or a failure, calls finishVideoPackage, which clears progressRunning so
                        // the loop exits.
                        progressCount = mViewModel.getNextCycleIndex(VideoPackageStore.nextLapCount(), lapTotal)
                        mDataBinding.tvProgressNum.text = "$progressCount/$lapTotal"
                        mViewModel.receiveShortVideoPoint(
                            1,
                            { result ->
                                if (result.nextReceive) {
                                    showProgressGoldGain(result.pointInfo.receivePoint)
                                } else {
                                    finishVideoPackage()
                                }
                                refreshGoldText()
                            },
                            {
                                finishVideoPackage()
                            }
                        )
                        // The next lap starts from zero at once; this iteration skips the delay.
                        progressValue = 0.0f
                    } else {
                        // Last lap: the ring is replaced by the open button, the state is stored
                        // and the return ends the job. The restart guard then holds until
                        // refreshVideoPackage.
                        packageCompleted = true
                        ViewUtils.hide(mDataBinding.flProgress)
                        ViewUtils.makeInvisible(mDataBinding.tvProgressNum)
                        ViewUtils.show(mDataBinding.lavOpenPackage)
                        showProgressTip("点击领红包")
                        // hasPendingPackage() is read before setPackageState(1) is stored, so the
                        // vibration and automatic click happen only when it was false at this
                        // point.
                        if (!VideoPackageStore.hasPendingPackage()) {
                            VibrateHelper.vibrate(
                                longArrayOf(100L, 300L, 100L, 300L),
                                -1
                            )
                            mDataBinding.lavOpenPackage.callOnClick()
                        }
                        VideoPackageStore.setPackageState(1)
                        return@launch
                    }
                } else {
                    // withContext returns to the coroutine's original dispatcher after the delay,
                    // so the next view update does not run on the IO pool.
                    withContext(Dispatchers.IO) {
                        delay(200L)
                    }
                }
            }
        }
    }

    /**
     * Starts only when ads are enabled. The loop never exits by itself and runs until its
     * coroutine scope is cancelled.
     */
    private fun startVideoTimer() {
        if (!AdCacheManager.isAdEnabled()) {
            return
        }
        launch {
            while (true) {
                if (resumed) {
                    (getActivity() as MainActivity?)?.updateFloatCountdown()
                    VideoPackageStore.addPlaySecond()
                    videoTimerSeconds++
                    if (videoTimerSeconds % 60 == 0) {
                        // With 60 counted seconds the minute is stored and VideoTimerTickEvent is
                        // posted; at 59 or 61 neither happens.
                        VideoPackageStore.addPlayMinute()
                        EventBus.getDefault().post(VideoTimerTickEvent())
                    }
                }
                withContext(Dispatchers.IO) {
                    delay(1000L)
                }
            }
        }
    }

    /**
     * Created once here and added to the container in loadData; the listener must be attached
     * before playback starts.
     */
    private fun initCpuVideoFragment() {
        cpuVideoFragment = CpuVideoFragment.newInstance().apply {
            this.setVideoPlayListener(videoPlayerListener)
        }
    }

    override fun observeData() {
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun initData() {
        // The tab's page holder is a FrameLayout; titleBar keeps and later re-applies the params it
        // finds on the view, so the root gets its own before it is added.
        mDataBinding.root.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        com.gyf.immersionbar.ImmersionBar.with(this)
            .titleBar(mDataBinding.root)
            .transparentNavigationBar()
            .init()
        // Restores the cached point info before any gold label is drawn; an empty string leaves
        // PointInfoStore unchanged.
        val pointInfoStr = KeyValueStore.get("point_info_data") as String
        if (!TextUtils.isEmpty(pointInfoStr)) {
            val pointInfo = Gson().fromJson(
                pointInfoStr,
                PointInfoBean::class.java
            )
            PointInfoStore.pointInfo = pointInfo
        }
        initCpuVideoFragment()
        startVideoTimer()
        // Starts the lap label from the stored lap count instead of 1.
        progressCount = mViewModel.getNextCycleIndex(VideoPackageStore.getLapCount(), lapTotal)
    }

    override fun onAfterInit() {
        // Card visibility depends on task-center data, so it is refreshed once the view model's
        // callback runs.
        mViewModel.centerInfo {
            refreshCardStates()
        }
        mDataBinding.llNovel.setOnClickListener { view ->
            onNovelClick(view)
        }
        mDataBinding.lavOpenPackage.setOnClickListener { view ->
            onOpenPackageClick(view)
        }
        mDataBinding.ivCardRed.setOnClickListener { view ->
            onRemoveRedClick(view)
        }
        mDataBinding.ivWithdrawBg.setOnClickListener { view ->
            onWithdrawClick(view)
        }
        mDataBinding.ivGuaguaCard.setOnClickListener { view ->
            onScratchCardClick(view)
        }
        mDataBinding.ivSign.setOnClickListener { view ->
            onSignClick(view)
        }
    }

    override fun isLazy(): Boolean = true

    /**
     * The isAdded check keeps the child from being added twice on repeated loads;
     * commitAllowingStateLoss lets the commit go through even after state has been saved.
     */
    override fun loadData() {
        cpuVideoFragment?.let { fragment ->
            if (!fragment.isAdded) {
                childFragmentManager.beginTransaction()
                    .add(com.jallenia.video.R.id.container, fragment)
                    .commitAllowingStateLoss()
            }
        }
        // With ads enabled the new-user and sign-in path runs; otherwise only the agreement dialog
        // may appear.
        if (AdCacheManager.isAdEnabled()) {
            checkNewUserWelfare()
        } else {
            (getActivity() as MainActivity?)?.showAgreementDialogIfNeeded()
        }
    }

    fun setReadyForDialogs(enabled: Boolean) {
        readyForDialogs = enabled
    }

    /**
     * The child sits in this fragment's own container, so visibility changes are passed on by
     * hand.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        cpuVideoFragment?.setUserVisibleHint(isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        cpuVideoFragment?.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // Set here too, so the play timer counts from resume even before a play callback arrives.
        resumed = true
        checkPendingDialogs()
        refreshGoldText()
        refreshCardStates()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // Only `resumed` is cleared here; progressRunning is cleared by the child's pause
        // callback.
        cpuVideoFragment?.onPause()
    }

    override fun onStop() {
        super.onStop()
        cpuVideoFragment?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        cpuVideoFragment?.onDestroy()
        newUserDialog?.dismiss()
        receiveGoldDialog?.dismiss()
        redPacketDialog?.dismiss()
        doubleRewardDialog?.dismiss()
        // Removing all callbacks keeps a pending label hide from running after destroy.
        getMainHandler().removeCallbacksAndMessages(null)
        ViewAnimator.cancelAnimation(mDataBinding.ivCardRed)
        ViewAnimator.cancelAnimation(mDataBinding.ivGuaguaCard)
        ViewAnimator.cancelAnimation(mDataBinding.ivSign)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDoubleSignSuccessEvent(event: DoubleSignSuccessEvent) {
        refreshCardStates()
    }

    /**
     * Clears the previous user's cached points, sign-in, double-point and package keys and resets
     * the point info to a blank bean, so the new login starts from fresh state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginStatusEvent) {
        (requireActivity() as MainActivity).refreshUserInfo(null)
        KeyValueStore.apply {
            delete("point_info_data")
            delete("last_sign_in_time")
            delete("double_point_secret")
            delete("last_video_package_received_time")
            delete("float_package_reached_max_time")
            delete("received_new_user_package")
        }
        PointInfoStore.pointInfo = PointInfoBean()
        VideoPackageStore.setNeedRefresh(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScratchCardDataUpdateEvent(event: ScratchCardDataUpdateEvent) {
        // The first card that has not been scratched yet
        val card = event.data.scratchCardParams.firstOrNull { it.status == 0 }
        // Hidden first, so the icon disappears when no unscratched card remains; it is shown again
        // only when ads are enabled.
        ViewUtils.setVisible(mDataBinding.ivGuaguaCard, false)
        if (card != null) {
            ViewUtils.setVisible(mDataBinding.ivGuaguaCard, AdCacheManager.isAdEnabled())
            ViewAnimator.startShake(mDataBinding.ivGuaguaCard, 2000)
            scratchCardParam = card
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignSuccess(event: SignSuccessEvent) {
        refreshGoldText()
    }

    private fun onNovelClick(view: View) {
        startActivity(Intent(requireContext(), NovelActivity::class.java))
    }

    private fun onOpenPackageClick(view: View) {
        val activity = requireActivity()
        // Action 1 plays a full-screen video and claims points with source 1 when it closes.
        // Action 2 needs a verified reward and claims with source 2. Any other action only
        // dismisses the dialog.
        DialogUtils.showReceiveVideoDialog(activity) { actionType, dialog ->
            dialog.dismiss()
            when (actionType) {
                1 -> (requireActivity() as MainActivity).showFullVideoWithListener(object : FullVideoAdCallback {
                    override fun onFullVideoAdClosed() {
                        receiveVideoPoints(1)
                    }
                })
                2 -> showRewardAd {
                    receiveVideoPoints(2)
                }
            }
        }
    }

    private fun onRemoveRedClick(view: View) {
        startActivity(Intent(requireContext(), RemoveRedActivity::class.java))
    }

    private fun onWithdrawClick(view: View) {
        startActivity(Intent(requireContext(), WithdrawActivity::class.java))
    }

    private fun onScratchCardClick(view: View) {
        val param = scratchCardParam
        if (param == null) {
            ViewUtils.setVisible(mDataBinding.ivGuaguaCard, false)
            ToastUtils.show("暂无可刮，明天再来吧")
        } else {
            var rewardAmount = 0
            // Reward type 1 converts the points to a gold amount passed as bigPrizeGoldNum; any
            // other type shows the raw value as cash and passes 0.
            val displayText = if (param.rewardType == 1) {
                rewardAmount = CoinConverter.calcAmount(param.rewardPoint)
                "${rewardAmount}金币"
            } else {
                "${param.rewardPoint}元现金"
            }
            val intent = Intent(getContext(), GuaGuaDetailActivity::class.java).apply {
                putExtra("id", param.id)
                putExtra("sceneType", 1)
                putExtra("prize", displayText)
                putExtra("bigPrizeGoldNum", rewardAmount)
                putIntegerArrayListExtra("extraRewardInterval", param.extraRewardRandomInterval)
            }
            startActivity(intent)
        }
    }

    private fun onSignClick(view: View) {
        // After the reward, DoubleSignSuccessEvent is posted, and this fragment also receives it,
        // so the cards refresh twice.
        if (ConfigManager.taskCenterData.doubleSigned == 0) {
            (requireActivity() as MainActivity).showRewardAd {
                refreshCardStates()
                EventBus.getDefault().post(DoubleSignSuccessEvent())
            }
        } else {
            refreshCardStates()
        }
    }

    /**
     * On success the open button is hidden and the double-reward dialog is shown. When no further
     * receipt is allowed today, the time stamp is stored; closing the dialog starts the next
     * package round.
     */
    private fun receiveVideoPoints(source: Int) {
        mViewModel.receiveShortVideoPoint(source, { result ->
            ViewUtils.hide(mDataBinding.lavOpenPackage)
            if (!result.nextReceive) {
                KeyValueStore.put("last_video_package_received_time", System.currentTimeMillis())
            }
            showDoubleRewardDialog(result.pointInfo) {
                refreshVideoPackage(true)
            }
            refreshGoldText()
        })
    }

    /**
     * The callback runs only when the rewarded ad reports a verified reward, not when the ad is
     * closed early.
     */
    private fun showRewardAd(callback: () -> Unit) {
        (requireActivity() as MainActivity).showRewardVideoWithListener(object : RewardAdListener {
            override fun onRewardVerify(rewardItem: RewardItem) {
                callback()
            }
        })
    }

    private fun showReceiveGoldDialog(data: ReceiveGoldData) {
        val activity = requireActivity() as MainActivity
        // The first action plays a rewarded ad and then claims double points with the secret from
        // `data`, followed by the open dialog. The second action runs the sign-in check.
        receiveGoldDialog = DialogUtils.showReceiveGoldDialog(
            activity, data,
            {
                activity.showRewardVideoWithListener(object : RewardAdListener {
                    override fun onRewardVerify(rewardItem: RewardItem) {
                        receiveGoldDialog?.dismiss()
                        mViewModel.receiveDoublePoint(data.doublePointSecret, 8) { receivedData ->
                            showRedPacketDialog()
                            refreshGoldText()
                        }
                    }
                })
            },
            {
                activity.checkSignInIfNeeded()
            }
        )
    }

    private fun showDoubleRewardDialog(data: ReceiveGoldData, callback: () -> Unit) {
        // Only a dialog that is still showing is dismissed before the field is overwritten.
        doubleRewardDialog?.takeIf { it.isShowing }?.dismiss()

        doubleRewardDialog = DialogUtils.showReceiveGoldDialog(
            requireActivity(),
            data,
            { dialog ->
                (requireActivity() as MainActivity?)?.showRewardVideoWithListener(object : RewardAdListener {
                    override fun onRewardVerify(rewardItem: RewardItem) {
                        dialog.dismiss()
                        // Each double claim opens a new dialog with the returned data, so claims
                        // can chain. Closing any dialog in the chain starts the next package
                        // round.
                        mViewModel.receiveDoublePoint(data.doublePointSecret) { result ->
                            showDoubleRewardDialog(result) {
                                refreshVideoPackage(true)
                            }
                            refreshGoldText()
                        }
                    }
                })
            },
            { callback() }
        )
    }

    private fun showNewUserWelfareDialog() {
        val activity = requireActivity() as MainActivity
        // The flag is stored only after the reward is verified, so closing the ad early lets the
        // dialog appear again on a later load.
        newUserDialog = DialogUtils.showOpenPackageDialog(
            activity,
            {
                activity.showRewardVideoWithListener(object : RewardAdListener {
                    override fun onRewardVerify(rewardItem: RewardItem) {
                        KeyValueStore.put("received_new_user_package", true)
                        newUserDialog?.dismiss()
                        mViewModel.receiveNewUserPackage { result ->
                            showReceiveGoldDialog(result)
                            refreshGoldText()
                        }
                    }
                })
            },
            {
                activity.checkSignInIfNeeded()
            }
        )
    }

    private fun showProgressGoldGain(value: Int) {
        // For 50 the label reads "+50" and hides after 2 seconds.
        mDataBinding.tvProgressGold.text = "+" + value
        ViewUtils.show(mDataBinding.tvProgressGold)
        getMainHandler().postDelayed({
            ViewUtils.hide(mDataBinding.tvProgressGold)
        }, 2000L)
    }

    private fun showProgressTip(text: String, durationMs: Long = 3000L) {
        // Tips are shown only while the package view is visible; the default lasts 3 seconds.
        if (!ViewUtils.isVisible(mDataBinding.llVideoPackage)) return
        mDataBinding.tvProgressTip.text = text
        ViewUtils.show(mDataBinding.tvProgressTip)
        getMainHandler().postDelayed({
            ViewUtils.hide(mDataBinding.tvProgressTip)
        }, durationMs)
    }

    private fun showRedPacketDialog() {
        val activity = requireActivity() as MainActivity
        redPacketDialog = DialogUtils.showOpenDialog(activity) {
            activity.checkSignInIfNeeded()
        }
    }

    private fun refreshVideoPackage(forceRefresh: Boolean = false) {
        // When the last receipt was today, the package stays hidden and the ring does not restart.
        if (mViewModel.isLastReceiveToday) {
            ViewUtils.hide(mDataBinding.llVideoPackage)
            return
        }
        if (forceRefresh) {
            // A forced refresh moves to the next lap and stores state 0 before the ring restarts.
            progressCount = mViewModel.getNextCycleIndex(VideoPackageStore.nextLapCount(), lapTotal)
            VideoPackageStore.setPackageState(0)
        }
        // Both flags are cleared so that startProgressIfNeeded passes its guard; initProgressView
        // cancels the old job.
        packageCompleted = false
        progressRunning = false
        startProgressIfNeeded()
    }

    private fun startProgressIfNeeded() {
        // The ring runs only with ads enabled, before today's last receipt, and when no package is
        // open or loop running.
        if (!AdCacheManager.isAdEnabled()) return
        if (mViewModel.isLastReceiveToday) return
        if (packageCompleted || progressRunning) return
        progressRunning = true
        initProgressView()
    }

    /**
     * Only runs once setReadyForDialogs(true) has been called, and never for VIP users.
     * A new day resets AdGate, so the first-time path runs again.
     */
    fun checkPendingDialogs() {
        if (!readyForDialogs || VipChecker.isVip()) return
        val activity = getActivity() as MainActivity?
        val lastDate = activity?.lastAdCheckDate
        // A stored date other than today resets AdGate, so that day's first-time path runs again.
        if (lastDate != TimeUtil.getCurrentDate()) {
            AdGate.reset()
        }
        // After the first-time path, later calls show an interstitial only once AdGate's interval
        // has passed.
        if (AdGate.hasShown()) {
            if (AdGate.isIntervalPassed() && activity != null) {
                activity.startInterstitial()
            }
        } else if (activity != null) {
            // The first interstitial is started with false; once it finishes, AdGate is marked,
            // the agreement dialog may appear and a pending package is opened.
            activity.startInterstitial(false) {
                AdGate.markShown()
                activity.showAgreementDialogIfNeeded()
                autoOpenPackage()
            }
        }
        // Today's date is recorded last, so the date check above compares against the date of the
        // previous call.
        activity?.lastAdCheckDate = TimeUtil.getCurrentDate()
    }
}
