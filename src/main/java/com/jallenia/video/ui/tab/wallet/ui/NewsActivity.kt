/*
 * Shows a news feed as a daily task and rewards the user for time spent on it. The page is a
 * fragment put into the fcv container. A coroutine loop counts seconds while the resumed flag is
 * set, and every 60 counted seconds it asks the view model to complete the daily task. The result
 * is posted as an event and shown in a gold dialog, where watching a reward video can double the
 * points. Each resume also runs the interstitial-ad gate unless the user is VIP.
 */
package com.jallenia.video.ui.tab.wallet.ui

import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.msdk.api.reward.RewardItem
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.video.R
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import unnamed.AdGate
import unnamed.AdManager
import unnamed.TimeUtil
import unnamed.NewsTaskUpdateEvent
import unnamed.HomeTabsFragment
import unnamed.NativeAdLoader
import unnamed.ActivityNewsBinding
import unnamed.RewardAdListener
import unnamed.DialogUtils
import unnamed.VipChecker
import unnamed.WalletViewModel

/**
 * 看新闻
 */
class NewsActivity : NativeAdLoader<WalletViewModel, ActivityNewsBinding>() {
    /**
     * Read from the "item" extra in initData. When it is null, initWatchNewsTimer returns at once
     * and no time is ever counted.
     */
    private var dailyTask: TaskCenterData.PointDailyTask? = null

    /**
     * Set to true in onResume and back to false in onStop. The timer loop only counts seconds
     * while it is true.
     */
    private var resumed: Boolean = false

    private var fragment: Fragment? = null

    override fun getLayoutId(): Int = R.layout.activity_news
    override fun initData() {
        // The nullable cast means a missing extra gives null rather than an exception.
        dailyTask = intent.getSerializableExtra("item") as TaskCenterData.PointDailyTask?
        AdManager.initialize()
        fragment = HomeTabsFragment.newInstance()
    }

    override fun initViews() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .titleBar(mDataBinding.titleBar)
            .init()
        findViewById<TextView>(R.id.tv_title).text = "看新闻"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun onAfterInit() {

    }

    override fun loadData() {
        fragment?.let {
            with(supportFragmentManager.beginTransaction()) {
                // Skips adding when the fragment or the "news" tag is already present, so the
                // container never gets a second copy. return@with leaves only the transaction
                // block, so the timer below is still started.
                if (it.isAdded || supportFragmentManager.findFragmentByTag("news") != null) {
                    return@with
                }
                add(R.id.fcv, it, "news").commitAllowingStateLoss()
            }
            initWatchNewsTimer()
        }

    }

    /**
     * 看新闻的计时器，页面可见时每秒计数，每满60次完成一次每日任务
     */
    private fun initWatchNewsTimer() {
        val task = dailyTask ?: return
        // The counter increments before the check, so each completion fires after 60 counted
        // seconds.
        var countdown = 0
        // The loop sleeps one second on every pass, even when not resumed, so time away from the
        // page is never counted.
        launch {
            while (true) {
                if (resumed){
                    countdown++
                    if (countdown % 60 == 0) {
                        // For example, 120 counted seconds complete the task twice, at 60 and at
                        // 120. Each success posts NewsTaskUpdateEvent before the gold dialog
                        // appears.
                        AdManager.runTask {
                            mViewModel.completeDayTask(task, {
                                EventBus.getDefault().post(NewsTaskUpdateEvent())
                                showGoldDialog(it)
                            })
                        }
                    }
                }

                withContext(Dispatchers.IO) {
                    // 暂停执行 1000 毫秒
                    delay(1000)
                }
            }
        }
    }

    private fun showRewardAd(success: () -> Unit) {
        showRewardVideoWithListener(object : RewardAdListener {
            override fun onRewardVerify(rewardItem: RewardItem) = success()
        })
    }

    /**
     * Keeps the dialog that is showing, so that a new dialog replaces it and onDestroy can dismiss
     * it.
     */
    private var rewardDialog: Dialog? = null
    /**
     * 显示奖励dialog
     */
    private fun showGoldDialog(data: ReceiveGoldData) {
        rewardDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // The callback dismisses the dialog only after the reward is verified. It then doubles the
        // points with doublePointSecret and calls this method again to show the doubled result.
        rewardDialog = DialogUtils.showReceiveGoldDialog(this, data, {
            showRewardAd {
                it.dismiss()
                mViewModel.doublePoint(data.doublePointSecret) {
                    showGoldDialog(it)
                }
            }
        })
    }

    /**
     * 刷新
     */
    fun refreshRewardState() {
        // VIP users return early, so the interstitial gate and lastAdCheckDate are left untouched.
        if (VipChecker.isVip()) {
            return
        }
        val lastDate = lastAdCheckDate
        // If the stored date differs from today, the gate state is cleared so the
        // checks below start from the uninitialised branch.
        if (lastDate != TimeUtil.getCurrentDate()) {
            AdGate.reset()
        }
        with(AdGate) {
            if (hasShown()) {
                // When an ad was already shown, another plays only once the gate's interval has
                // passed.
                if (isIntervalPassed()) {
                    startInterstitial()
                }
            } else {
                // On first use, the gate is marked only from the ad's close (or load-failure) callback.
                startInterstitial(false) {
                    markShown()
                }
            }
        }
        // Saves today's date so that later resumes on the same day do not reset the gate.
        lastAdCheckDate = TimeUtil.getCurrentDate()
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardDialog?.dismiss()
        // The activity calls each fragment lifecycle method directly from its own matching
        // callback.
        fragment?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        fragment?.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        fragment?.onResume()
        refreshRewardState()
    }

    override fun onStop() {
        super.onStop()
        // The flag is cleared here and not in onPause, so time still counts while the page is
        // paused but visible.
        resumed = false
        fragment?.onStop()
    }
}
