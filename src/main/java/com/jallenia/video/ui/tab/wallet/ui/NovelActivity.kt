/*
 * Hosts a fragment and counts time spent on this screen toward a daily task, then shows a reward
 * dialog that can double the points after a rewarded ad. initData reads the task and creates the
 * fragment, and loadData attaches the fragment and starts the counter. onResume and onStop switch
 * the isResumed flag that the counter reads, and each resume also runs the interstitial-ad gating
 * for non-VIP users. Each completed task posts a NovelTaskUpdateEvent and opens the reward dialog.
 */
package com.jallenia.video.ui.tab.wallet.ui

import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.novel.pangolin.b
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.video.R
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus
import unnamed.BaseVmActivity
import unnamed.ActivityNovelBinding
import unnamed.AdGate
import unnamed.AdManager
import unnamed.NovelTaskUpdateEvent
import unnamed.TimeUtil
import unnamed.RewardAdListener
import unnamed.DialogUtils
import unnamed.VipChecker
import unnamed.WalletViewModel

class NovelActivity : BaseVmActivity<WalletViewModel, ActivityNovelBinding>() {

    /**
     * Read from the "item" extra; when it is null, no watch timer is started.
     */
    private var pointDailyTask: TaskCenterData.PointDailyTask? = null
    private var receiveGoldDialog: Dialog? = null

    /**
     * Set in onResume and cleared in onStop rather than onPause, so the counter also runs while
     * the screen is visible but paused.
     */
    private var isResumed = false

    private lateinit var novelFragment : Fragment

    override fun getLayoutId(): Int {
        return R.layout.activity_novel
    }

    override fun initData() {
        pointDailyTask =
            intent.getSerializableExtra("item") as TaskCenterData.PointDailyTask?

        AdManager.initialize()

        novelFragment = b.b.b()
    }

    override fun onAfterInit() {

    }

    override fun initViews() {
        mDataBinding.run {
            ImmersionBar.with(this@NovelActivity)
                .statusBarDarkFont(true)
                .titleBar(titleBar)
                .init()

            findViewById<TextView>(R.id.tv_title).text = "看小说"
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清理弹窗资源
        receiveGoldDialog?.dismiss()
    }

    /**
     * 页面恢复时的处理逻辑
     *
     */
    override fun onResume() {
        super.onResume()

        isResumed = true

        checkWatchEligibility()
    }

    override fun onStop() {
        super.onStop()
        // 更新生命周期状态
        isResumed = false
    }

    /**
     * 添加小说Fragment
     */
    override fun loadData() {
        // 使用单个Fragment事务
        val transaction = supportFragmentManager.beginTransaction()

        // 检查Fragment是否已添加
        if (!novelFragment.isAdded && supportFragmentManager.findFragmentByTag("novel") == null) {
            // The isAdded check and the "novel" tag lookup both guard against adding the fragment
            // twice, for example when it was already restored under that tag.
            transaction.add(R.id.container, novelFragment, "novel").commitAllowingStateLoss()
        }

        initWatchTimer()
    }

    /**
     * 定时 是否完成看小说
     * 记录完成情况给后台
     */
    private fun initWatchTimer() {
        // 确保必要的数据存在
        val task = pointDailyTask
        // Without a task there is nothing to complete, so no timer is started.
        if (task == null) {
            return
        }

        // The counter starts at 1, so the first completion comes after 59 counted seconds.
        var watchSeconds = 1

        // 页面可见时每秒计数一次，计数到60的倍数时完成任务
        launch {
            do {
                // Because of the && short-circuit, the counter only advances while isResumed is
                // true. From 1 it counts 2 through 60, fires at 60, then again at 120, and so on.
                // Time spent stopped is never counted.
                if (isResumed && ++watchSeconds % 60 == 0) {
                    AdManager.runTask {
                        mViewModel.completeDayTask(
                            dayTask = task,
                            onSuccess = { receiveGoldData ->
                                // 发送金币刷新事件
                                EventBus.getDefault().post(NovelTaskUpdateEvent())

                                // 展示自定义领取成功的金币奖励弹窗
                                showReceiveGoldDialog(receiveGoldData)
                            }
                        )
                    }
                }

                // 间隔1秒
                withContext(Dispatchers.IO) {
                    // The loop has no exit, so it runs until its coroutine scope is cancelled.
                    delay(1000)
                }

            } while (true)
        }
    }

    /**
     * 展示激励视频
     */
    private fun showRewardAd(callback: () -> Unit) {
        // The callback runs only when the reward is verified, not when the ad is shown or closed.
        showRewardVideoWithListener(object : RewardAdListener {
            override fun onRewardVerify(rewardItem: RewardItem) {
                callback.invoke()
            }
        })
    }

    /**
     * 展示自定义领取成功的金币奖励弹窗
     *
     * 显示奖励金币数量并提供翻倍领取选项
     */
    private fun showReceiveGoldDialog(receiveGoldData: ReceiveGoldData) {
        // 如果弹窗已经显示，先关闭
        receiveGoldDialog?.let {
            // This keeps at most one reward dialog showing at a time, because the field is then
            // replaced with the new dialog.
            if (it.isShowing) {
                receiveGoldDialog?.dismiss()
            }
        }

        // 使用弹窗管理器显示新弹窗
        receiveGoldDialog = DialogUtils.showReceiveGoldDialog(
            this,
            data = receiveGoldData,
            onRequestDouble = { dialog ->
                // 翻倍按钮点击处理：看完激励广告后调用翻倍接口
                showRewardAd {
                    // A successful double opens a new dialog with the returned data through a
                    // recursive call.
                    dialog.dismiss()
                    mViewModel.doublePoint(
                        doublePointSecret = receiveGoldData.doublePointSecret,
                        onSuccess = { receiveGoldData -> showReceiveGoldDialog(receiveGoldData) }
                    )
                }
            }
        )
    }

    /**
     * 非VIP用户按展示状态决定是否展示广告
     */
    fun checkWatchEligibility() {
        // VIP users never reach any interstitial logic.
        if (VipChecker.isVip()) {
            return
        }

        // A changed date resets the gate, so the first-time ad is shown again.
        if (lastAdCheckDate != TimeUtil.getCurrentDate()) {
            AdGate.reset()
        }
        // After the first show, further interstitials wait until the gate's interval has passed.
        // Before the first show, the gate is marked only when the ad actually appears.
        if (AdGate.hasShown()) {
            if (AdGate.isIntervalPassed()) {
                startInterstitial()
            }
        } else {
            startInterstitial(false, onShow = {
                AdGate.markShown()
            })
        }
        // Recorded after the check so the next resume compares against this date.
        lastAdCheckDate = TimeUtil.getCurrentDate()
    }
}
