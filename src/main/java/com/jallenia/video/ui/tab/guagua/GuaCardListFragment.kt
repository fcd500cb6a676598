/*
 * Runs the scratch-card home screen. loadData and initData ask the view model for point info, the
 * card list and recent winners, and observeData renders each result: a winner banner, point totals
 * (also cached as JSON), and the cards with an optional countdown header. A Timer ticks once a
 * second, writes the remaining time as hh:mm:ss on the main thread, and reloads the list when it
 * reaches zero. EventBus drives refreshes: a login event reloads everything, UpdateGuaCardsEvent
 * reloads the cards, and each card-list result is reposted as ScratchCardDataUpdateEvent. Tapping
 * an unscratched card opens GuaGuaDetailActivity with its prize extras.
 */
package com.jallenia.video.ui.tab.guagua

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallenia.video.R
import com.jallenia.video.ui.main.MainActivity
import com.jallenia.video.ui.tab.wallet.ui.WithdrawActivity
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdGate
import unnamed.BaseVmFragment
import unnamed.CoinConverter
import unnamed.VipChecker
import unnamed.TimeUtil
import unnamed.ScratchCardAdapter
import unnamed.FragmentGuaGuaBinding
import unnamed.KeyValueStore
import unnamed.LoginStatusEvent
import unnamed.MyMainHandler
import unnamed.PointInfoStore
import unnamed.ScratchCardDataUpdateEvent
import unnamed.ScreenUtils
import unnamed.UpdateGuaCardsEvent
import unnamed.ViewUtils
import unnamed.WinUserBannerAdapter
import java.util.Timer
import java.util.TimerTask

/**
 *     desc   : 刮刮卡首页
 */
class GuaCardListFragment :
    BaseVmFragment<GuaGuaViewModel, FragmentGuaGuaBinding>() {

    companion object {
        fun newInstance(): GuaCardListFragment {
            val args = Bundle()

            val fragment = GuaCardListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var guaCardAdapter: ScratchCardAdapter
    private lateinit var headerView: View
    private lateinit var tvCountdown: TextView
    /**
     * Remaining countdown in seconds. The list observer sets it, and MyTimerTask lowers it by one
     * per one-second tick.
     */
    private var time: Long = 0
    /**
     * Timer and task are replaced together in startCountdown, because a cancelled java.util.Timer
     * cannot schedule new tasks.
     */
    private var mTimerTask = MyTimerTask()
    private var timer = Timer()
    private val gson by lazy { Gson() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_gua_gua
    }

    override fun isLazy() = true

    override fun isEventBusEnabled() = true

    override fun initViews() {
        ImmersionBar.with(this)
            .titleBar(mDataBinding.tvMoney)
            .init()

        // The flag defaults to true, so the guide mask shows until the user taps it; that tap
        // stores false.
        val flag = KeyValueStore.get("gua_gua_guide_1", true) as Boolean
        if (flag) {
            ViewUtils.show(mDataBinding.llMask)
        }
        ViewUtils.setTopMargin(mDataBinding.clTop, ScreenUtils.getStatusBarHeight())
        ViewUtils.setTopMargin(mDataBinding.flUsers, ScreenUtils.getStatusBarHeight())

        guaCardAdapter = ScratchCardAdapter(arrayListOf())
        mDataBinding.rvList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        mDataBinding.rvList.adapter = guaCardAdapter


        // 绑定header 布局
        headerView = layoutInflater.inflate(R.layout.header_gua_gua_countdown, null)
        tvCountdown = headerView.findViewById(R.id.tv_countdown)
        bindListeners()

    }

    override fun loadData() {
        mViewModel.getPointInfo()
        mViewModel.getScratchCardList()
    }

    override fun initData() {
        mViewModel.getWinUsers()
    }

    /**
     * After login, the winner list, point info and card list are all requested again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginStatusEvent) {
        initData()
        loadData()
    }

    /**
     * Reads PointInfoStore rather than the observed value; it runs on every resume and after each
     * point-info result.
     */
    private fun refreshPointInfo() {

        val pointInfo = PointInfoStore.pointInfo
        mDataBinding.tvPoint.text = pointInfo.point.toString()
        mDataBinding.tvMoney.text = pointInfo.money
    }

    override fun onResume() {
        super.onResume()
        refreshMainTabState()
        refreshPointInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateGuaCardsEvent(event: UpdateGuaCardsEvent) {
        mViewModel.getScratchCardList()
    }

    /**
     * 根据广告状态展示广告，并记录当前频道
     */
    fun refreshMainTabState() {
        // VIP users get no interstitial, and no check date is recorded for them.
        if (VipChecker.isVip()) return

        // This is null when the fragment is detached, so every use below goes through a safe call.
        val activity = activity as MainActivity?
        val lastDate = activity?.lastAdCheckDate
        // On the first check (a null date) or on a new day, AdGate is reset before deciding.
        if (lastDate != TimeUtil.getCurrentDate()) {
            AdGate.reset()
        }

        when {
            // Once an ad has been marked shown, later ads wait for the interval. Otherwise
            // startInterstitial(false) runs and marks the ad shown in its completion callback.
            AdGate.hasShown() -> {
                if (AdGate.isIntervalPassed()) {
                    activity?.let {
                        it.startInterstitial()
                    }

                }
            }

            else -> activity?.let {
                it.startInterstitial(false) {
                    // 回调完毕
                    AdGate.markShown()
                }
            }
        }
        // 将当前频道保存下来
        activity?.lastAdCheckDate = TimeUtil.getCurrentDate()
    }


    private fun bindListeners() {
        // 刮刮卡详情
        guaCardAdapter.setOnItemClickListener { _, _, position ->
            val item = guaCardAdapter.data[position]
            // status 为 0 代表未刮
            if (item.status != 0) return@setOnItemClickListener

            // Only rewardType 1 gives coins. Any other type yields gold 0 and a cash label; for
            // example rewardPoint 5 gives "5元现金". A gold value of 0 lets the detail screen show
            // three win symbols.
            val gold = if (item.rewardType == 1) {
                CoinConverter.calcAmount(item.rewardPoint)
            } else {
                0
            }
            val prize =
                if (item.rewardType == 1) "${gold}金币" else "${item.rewardPoint}元现金"

            val backIntent = Intent(context, GuaGuaDetailActivity::class.java).apply {
                putExtra("id", item.id)
                putExtra("prize", prize)
                putExtra("bigPrizeGoldNum", gold)
                // The detail screen reads elements 0 and 1 of this list as the range for its
                // random extra reward.
                putIntegerArrayListExtra("extraRewardInterval", item.extraRewardRandomInterval)
            }
            startActivity(backIntent)
        }

        // 点击引导遮罩
        mDataBinding.llMask.setOnClickListener {
            ViewUtils.hide(it)
            KeyValueStore.put("gua_gua_guide_1", false)
        }

        // 点击提现
        mDataBinding.ivWithdraw.setOnClickListener {
            startActivity(Intent(requireContext(),WithdrawActivity::class.java))
        }
    }


    @RequiresApi(26)
    override fun observeData() {
        // Each emission builds a new banner adapter and restarts the banner.
        mViewModel.winUsersLiveData.observe(this) {
            mDataBinding.banner.addBannerLifecycleObserver(this)
                .setAdapter(WinUserBannerAdapter(it)).start()
        }

        // The point data is stored as JSON under "point_info_data" before the on-screen labels are
        // refreshed.
        mViewModel.pointInfoLiveData.observe(this) { data ->
            KeyValueStore.put("point_info_data", gson.toJson(data))
            refreshPointInfo()
        }

        // Each result replaces the cards. A countdown from the result restarts the timer,
        // otherwise the header is removed. The whole result is then rebroadcast.
        mViewModel.scratchCardListLiveData.observe(this) { wrapperBean ->

            guaCardAdapter.setNewData(wrapperBean.scratchCardParams)
            // 当header 的时间布局显示的时候，才执行倒计时
            if (wrapperBean.scratchCardCountdown.countdownStatus) {
                time = wrapperBean.scratchCardCountdown.countdown
                guaCardAdapter.setHeaderView(headerView)
                startCountdown()
            } else {
                guaCardAdapter.removeHeaderView(headerView)
            }

            EventBus.getDefault().post(ScratchCardDataUpdateEvent(wrapperBean))
        }
    }


    override fun onDestroy() {
        // Cancelling here stops ticks from touching views or the view model after the fragment is
        // destroyed.
        timer.cancel()
        super.onDestroy()
    }

    private fun startCountdown() {
        // The old timer is cancelled first, so only one task ticks. The first tick runs at once,
        // then one runs every 1000 ms.
        timer.cancel()
        timer = Timer()
        mTimerTask = MyTimerTask()
        timer.schedule(mTimerTask, 0, 1000)
    }

    inner class MyTimerTask : TimerTask() {
        override fun run() {
            MyMainHandler.runOnMain {
                if (time > 0) {
                    // Example: time 3725 gives hours 1, minutes 62 % 60 = 2 and seconds 5, shown
                    // as "01:02:05". Whole days are dropped by % 24.
                    var s = (time / 60 % 60).toString()
                    var s1 = (time % 60).toString()
                    var h = (time / 60 / 60 % 24).toString()
                    if (h.length == 1) {
                        h = "0$h"
                    }
                    if (s.length == 1) {
                        s = "0$s"
                    }
                    if (s1.length == 1) {
                        s1 = "0$s1"
                    }
                    val timerFormat = "$h:$s:$s1"
                    tvCountdown = headerView.findViewById(R.id.tv_countdown)
                    tvCountdown.text = timerFormat
                } else {
                    // At zero, the task and timer stop and the list is fetched again; that result
                    // can start a new countdown.
                    this.cancel()
                    timer.cancel()
                    mViewModel.getScratchCardList()
                }

                time--
            }
        }
    }


}
