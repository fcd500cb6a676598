/*
 * Runs the coin withdrawal screen. The user picks one of the withdrawal cards and withdraws after
 * watching a rewarded ad. loadData asks WithDrawViewModel for point info and withdrawal items. The
 * LiveData observers then call updatePoints and onWithdrawItems. Those redraw the cards and,
 * through showWithdrawState, set the withdraw button's text and enabled state. A logged-out user
 * goes through a WeChat login: WechatAuthEvent leads to a WalletViewModel login, which posts the
 * LoginStatusEvent this screen also receives. selectedIndex, the countdown Timer fields,
 * PointInfoStore and UsageTimer are shared by these paths. Each onResume also runs the
 * interstitial ad gating in checkAndFetch.
 */
package com.jallenia.video.ui.tab.wallet.ui

import android.app.Dialog
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.msdk.api.reward.RewardItem
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.WithdrawItem
import com.jallenia.video.R
import com.jallenia.video.wxapi.WxLoginHelper
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BaseVmActivity
import unnamed.AdGate
import unnamed.UsageTimer
import unnamed.LoginStatusEvent
import unnamed.PointInfoStore
import unnamed.RewardAdListener
import unnamed.DialogUtils
import unnamed.ToastUtils
import unnamed.UserInfoStore
import unnamed.MaskedNumberGenerator
import unnamed.ViewUtils
import unnamed.VipChecker
import unnamed.WithDrawViewModel
import unnamed.ActivityWithdrawBinding
import unnamed.WalletViewModel
import unnamed.WechatAuthEvent
import unnamed.TimeUtil

class WithdrawActivity: BaseVmActivity<WithDrawViewModel, ActivityWithdrawBinding>() {

    // 选中索引
    private var selectedIndex = 0
    /**
     * Card slots in layout order. updateItemViews reads itemViews[index] for every list index, so
     * the item list must hold at most four entries.
     */
    private val itemViews = ArrayList<View>()
    /**
     * Kept so a new receive dialog can replace a showing one and so onDestroy can dismiss it.
     */
    private var receiveDialog : Dialog?  = null
    private var allowDialog : Dialog?  = null

    override fun getLayoutId(): Int = R.layout.activity_withdraw

    override fun isEventBusEnabled(): Boolean = true

    override fun observeData() {
        // Point changes only redraw the labels from PointInfoStore. Card changes rebuild every
        // card and the button state.
        mViewModel.pointInfoData().observe(this) { updatePoints() }
        mViewModel.withDrawItemsData().observe(this) { onWithdrawItems(it) }
        mViewModel.uniqueCodeState.observe(this) { }
    }

    override fun initStart() {
        // initViews puts pointText into tvNotice, so the notice has content only if this has
        // already run.
        buildMarqueeText()
    }

    override fun initViews() {
        ImmersionBar.with(this)
            .titleBar(R.id.title_bar)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()
        findViewById<TextView>(R.id.tv_title).text = "金币提现"
        itemViews.add(mDataBinding.withdrawItem1)
        itemViews.add(mDataBinding.withdrawItem2)
        itemViews.add(mDataBinding.withdrawItem3)
        itemViews.add(mDataBinding.withdrawItem4)
        // fromHtml turns the &nbsp; spacers from buildMarqueeText into non-breaking spaces, so the
        // entries stay apart on one line.
        mDataBinding.tvNotice.setText(Html.fromHtml(pointText))
        setupClicks()
    }

    private fun setupClicks() {
        mDataBinding.withdrawItem1.callOnClick()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        mDataBinding.tvWithdraw.setOnClickListener { onWithdrawClick() }
        // The ad must be verified before points are claimed. Closing the receive dialog hides this
        // button so it cannot be claimed again.
        mDataBinding.lavReward.setOnClickListener {
            runWithRewardAd {
                mViewModel.receiveWithdrawSeeVideoPoint {
                    showReceiveDialog(it) {
                        ViewUtils.hide(mDataBinding.lavReward)
                    }
                }
            }
        }
    }

    /** 点击提现 */
    private fun onWithdrawClick() {
        if (UserInfoStore.isLoggedIn().not()) {
            // Login ends in onWechatAuthEvent and then onLoginSuccessEvent, which may start the
            // withdrawal itself.
            WxLoginHelper().login("login")
        } else {
            val list = mViewModel.withDrawItemsData().getValue()
            // An empty list stops here. A null list still continues, and startWithdrawFlow checks
            // for null itself.
            if (list != null &&  list.size == 0) return
            startWithdrawFlow()
        }
    }

    /** 微信登录成功之后自动提现 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginStatusEvent) {
        // The login changed the user state, so the points and the selected card's button are
        // refreshed.
        updatePoints()
        val list = mViewModel.withDrawItemsData().getValue()
        // An empty list (every option withdrawn) has no card to show a state for.
        if (list != null && selectedIndex < list.size) {
            showWithdrawState(list[selectedIndex])
            //如果用户余额大于等于提现卡片金额, 并且倒计时结束直接发起提现
            if (PointInfoStore.pointInfo.point >= list[selectedIndex].point) {
                if (UsageTimer.isOverLimit()) {
                    startWithdrawFlow()
                }
            }
        }
    }

    /** 微信授权码：绑定账号，成功后发出登录事件 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatAuthEvent(event: WechatAuthEvent) {
        // The result is turned into a LoginStatusEvent, so onLoginSuccessEvent is the single place
        // that reacts to a login.
        ViewModelProvider(this)[WalletViewModel::class.java].loginByWeChat(event.code) {
            EventBus.getDefault().post(LoginStatusEvent(0))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from ads and the login screen. The daily limit
        // is therefore enforced inside checkAndFetch.
        checkAndFetch()
        updatePoints()
    }

    /** 刷新积分信息 **/
    private fun updatePoints() {
        val info = PointInfoStore.pointInfo
        mDataBinding.tvPoint.text = info.point.toString()
        mDataBinding.tvMoney.text = "≈ ${info.money}元"
    }

    override fun loadData() {
        mViewModel.getPointInfo()
        mViewModel.getWithDrawItems()
        // The container check keeps reloads, such as the one after a withdrawal, from adding a
        // second feed ad.
        if (mDataBinding.flAdContainer.childCount == 0) {
            loadFeedAd(mDataBinding.flAdContainer)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        receiveDialog?.dismiss()
        allowDialog?.dismiss()
        // Stops the countdown task so it does not keep posting updates to this activity's views
        // after destroy.
        timer.cancel()
    }

    /** 自动播报对话 */
    private var pointText : String = ""
    private fun buildMarqueeText() {
        val sb = StringBuffer()
        // 0..20 is inclusive, so there are 21 entries. The &nbsp; spacer is added between entries,
        // not after the last one.
        for (i in 0..20) {
            // The amount list holds each of its four amounts twice, so the eight indices give each
            // amount equal odds. For example, nextInt returning 5 picks "100元".
            val count = Random().nextInt(8)
            val amountList = arrayListOf("0.3元", "100元", "200元", "300元", "0.3元", "100元", "200元", "300元")
            sb.append("用户${MaskedNumberGenerator.maskedNumber()}成功提现${amountList[count]}")
            if (i != 20) {
                sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
            }
        }
        pointText = sb.toString()
    }

    /** 看视频动作封装 */
    private fun runWithRewardAd(onVerified: () -> Unit) {
        // Only onRewardVerify is overridden, so the action runs only from that callback.
        showRewardVideoWithListener(object : RewardAdListener {
            override fun onRewardVerify(rewardItem: RewardItem) {
                onVerified()
            }
        })
    }

    /** 金币领取弹窗复用 */
    private fun showReceiveDialog(data: ReceiveGoldData, onClose: () -> Unit = {}) {
        receiveDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        receiveDialog = DialogUtils.showReceiveGoldDialog(
            activity = this,
            data = data,
            onRequestDouble = { dialog ->
                runWithRewardAd {
                    dialog.dismiss()
                    onClose()
                    mViewModel.doublePoint(data.doublePointSecret) {
                        showReceiveDialog(it) {}
                    }
                }
            },
            onClose = onClose
        )
    }

    // 更新所有卡片样式
    private fun updateItemViews(itemList : ArrayList<WithdrawItem>) {
        // Each click sets the selection and redraws every card. Only the selected card gets the
        // selected background and white text.
        for (index in itemList.indices) {
            val item = itemList[index]
            val itemView = itemViews[index]
            ViewUtils.show(itemView)
            val bgacCharacteristic = itemView.findViewById<LinearLayout>(R.id.ll_itemRoot)
            val tvAmount = itemView.findViewById<TextView>(R.id.tv_amount)
            val tvPoint = itemView.findViewById<TextView>(R.id.tv_point)
            tvAmount.setText("${item.money}元")
            tvPoint.setText("${item.point}金币")
            if (selectedIndex == index) {
                bgacCharacteristic.setSelected(true)
                tvAmount.setTextColor(resources.getColor(R.color.white))
                tvPoint.setTextColor(resources.getColor(R.color.white))
            } else {
                bgacCharacteristic.setSelected(false)
                tvAmount.setTextColor(resources.getColor(R.color.color_F24100))
                tvPoint.setTextColor(resources.getColor(R.color.color_9F9F9F))
            }
            itemView.setOnClickListener {
                selectedIndex = index
                updateItemViews(itemList)
                showWithdrawState(item)
            }
        }
    }

    private fun startWithdrawFlow() {
        // The confirm dialog leads to a rewarded ad, then a withdrawal of the selected card by its
        // uniqueCode. A card without a uniqueCode does nothing. On success loadData refreshes the
        // points and cards.
        allowDialog = DialogUtils.showAllowOnlyDialog(this) {
            runWithRewardAd {
                val list = mViewModel.withDrawItemsData().getValue()
                if (list != null) {
                    val selected = list[selectedIndex]
                    val uniqueCode = selected.uniqueCode
                    if (uniqueCode != null) {
                        mViewModel.withDraw(uniqueCode) {
                            ToastUtils.show("提现成功")
                            loadData()
                        }
                    }
                }
            }
        }
    }

    /** 根据登录与积分决定按钮状态 */
    private fun showWithdrawState(item: WithdrawItem) {
        // Button states: logged out shows a login prompt and stays enabled. A card costing more
        // than the balance disables the button. Enough coins with the usage limit not reached
        // starts the countdown. Otherwise the button is enabled.
        if (UserInfoStore.isLoggedIn().not()) {
            mDataBinding.tvWithdraw.setEnabled(true)
            mDataBinding.tvWithdraw.text = "微信登录提现"
        } else {
            if (item.point > PointInfoStore.pointInfo.point) {
                mDataBinding.tvWithdraw.setEnabled(false)
                mDataBinding.tvWithdraw.setText("余额不足")
            } else {
                if (UsageTimer.isOverLimit().not()) {
                    startCountdown()
                } else {
                    mDataBinding.tvWithdraw.setEnabled(true)
                    mDataBinding.tvWithdraw.setText("立即提现")
                }
            }
        }
    }

    /** 加载插屏 + 判断是否需要插屏 */
    fun checkAndFetch() {
        if (VipChecker.isVip()) {
            return
        }
        // Compares the page key with today's date and calls AdGate.reset() when they differ. The
        // page key is updated at the end of every non-VIP call.
        val lastDate = lastAdCheckDate
        val today = TimeUtil.getCurrentDate()
        if (lastDate != today) {
            AdGate.reset()
        }

        // After the first interstitial, later ones appear only once AdGate reports its interval
        // has passed.
        if (AdGate.hasShown()) {
            if (AdGate.isIntervalPassed()) {
                startInterstitial()
            }
        } else {
            // If AdGate is not ready, an interstitial is shown anyway with false, and
            // AdGate.markShown() is called when it closes.
            startInterstitial(false, onClose = {
                AdGate.markShown()
            })
        }
        lastAdCheckDate = TimeUtil.getCurrentDate()
    }

    // 提现卡片列表更新
    private fun onWithdrawItems(itemList: ArrayList<WithdrawItem>) {
        // lavReward is visible only when receivePointState is false. A null state leaves the view
        // as it is.
        if (UserInfoStore.isLoggedIn()) {
            val value = mViewModel.receivePointState.value
            if (value != null) {
                ViewUtils.setVisible(mDataBinding.lavReward, !value)
            }
        }
        // All cards are hidden first so that slots beyond the new list size stay hidden.
        // updateItemViews shows only the used ones. A selection past the shorter list moves to the
        // first card.
        if (selectedIndex >= itemList.size) selectedIndex = 0
        for (v in itemViews) {
            ViewUtils.makeInvisible(v)
        }
        updateItemViews(itemList)
        // getOrNull leaves the button unchanged when the list is empty.
        itemList.getOrNull(selectedIndex)?.let { showWithdrawState(it) }
    }

    /**
     * Seconds left for the countdown. It is decremented once per tick on the UI thread.
     */
    private var countdownSeconds: Long = 0
    private var countdownTask = CountdownTask()
    /**
     * A cancelled java.util.Timer cannot schedule again, and a TimerTask cannot be scheduled
     * twice. startCountdown therefore recreates both.
     */
    private var timer = Timer()
    inner class CountdownTask : TimerTask() {
        override fun run() {
            runOnUiThread(Runnable {
                if (countdownSeconds > 0) {
                    // Example: 3725 seconds gives hour 1, minute 2 and second 5. These are padded
                    // to "01:02:05", and hours wrap at 24.
                    var minute = (countdownSeconds / 60 % 60).toString()
                    var second = (countdownSeconds % 60).toString()
                    var hour = (countdownSeconds / 60 / 60 % 24).toString()
                    if (hour.length == 1) hour = "0$hour"
                    if (minute.length == 1) minute = "0$minute"
                    if (second.length == 1) second = "0$second"
                    mDataBinding.tvWithdraw.setEnabled(false)
                    mDataBinding.tvWithdraw.setText("$hour:$minute:$second" + "后可提现")
                } else {
                    mDataBinding.tvWithdraw.setEnabled(true)
                    mDataBinding.tvWithdraw.setText("立即提现")
                    // Reaching zero enables the button and stops both the task and its timer, so
                    // no further ticks run.
                    cancel()
                    timer.cancel()
                }
                // The decrement comes after the display. A start of N shows N down to 1, and the
                // next tick enables the button.
                countdownSeconds--
            })
        }
    }

    private fun startCountdown() {
        // 停止之前的计时
        timer.cancel()
        timer = Timer()
        countdownTask = CountdownTask()
        // 不满足允许提现时
        val loginInfo = UserInfoStore.getLoginInfo()
        // Only logged-in users with hasWithdraw == 0 get a countdown. Everyone else gets an
        // enabled button at once.
        if (loginInfo != null && loginInfo.hasWithdraw == 0) {
            // 判断是否有提现记录, 如果没有并且已开启倒计时不让提现
            if (UsageTimer.isOverLimit().not()) {
                // getRemainingTime() is divided by 1000, so it is read as milliseconds; any part of a
                // second is dropped.
                countdownSeconds = UsageTimer.getRemainingTime() / 1000
                // A delay of 0 draws the first tick at once, and it then repeats every second.
                timer.schedule(countdownTask, 0, 1000)
            } else {
                mDataBinding.tvWithdraw.setEnabled(true)
                mDataBinding.tvWithdraw.setText("立即提现")
            }
        } else {
            mDataBinding.tvWithdraw.setEnabled(true)
            mDataBinding.tvWithdraw.setText("立即提现")
        }
    }
}
