/*
 * Runs a five-day red-envelope screen. On start, the view model's progress call delivers the
 * consecutive-day count, which draws the day tiles and offers a reward video. A verified reward
 * asks the view model to claim, and the claim result updates the shared point store, opens a
 * result dialog and advances the count. Tiles in storms and amounts in rewardAmounts are matched
 * by index, so both must stay five long. Every step reads continuityNumber, and the dialog is
 * built before the count is incremented.
 */
package com.jallenia.video.ui.earn.activity

import android.annotation.SuppressLint
import android.animation.Animator
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.msdk.api.reward.RewardItem
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.StormBean
import com.jallenia.video.R
import com.gyf.immersionbar.ImmersionBar
import java.text.NumberFormat
import unnamed.ActivityRemoveRedBinding
import unnamed.TimeUtil
import unnamed.CoinConverter
import unnamed.KeyValueStore
import unnamed.MoneyFormatter
import unnamed.NativeAdLoader
import unnamed.PointInfoStore
import unnamed.RemoveRedViewModel
import unnamed.RewardAdListener
import unnamed.UserInfoStore
import unnamed.ViewAnimator
import unnamed.clickDelay

class RemoveRedActivity : NativeAdLoader<RemoveRedViewModel, ActivityRemoveRedBinding>() {

    /**
     * These are base amounts for day indexes 0 to 4; for display each one goes through
     * CoinConverter.calcAmount and is divided by 10000, and the array length also bounds the loop
     * in updateStormViews.
     */
    private var rewardAmounts = arrayOf(3000, 5000, 8000, 10000, 20000) // 不同天得到的红包
    private var receiveGoldData: ReceiveGoldData? = null
    /**
     * This is the index of today's tile: tiles below it are opened and the tile equal to it is
     * current, so a value of 5 or more means every tile is opened.
     */
    private var continuityNumber: Int = 0 //连续打开红包天数
    private var firstDialog: Dialog? = null
    private var rewardDialog: Dialog? = null
    /**
     * The tiles are added in day order in initViews, and updateStormViews indexes them with the
     * same i as rewardAmounts.
     */
    private var storms: ArrayList<View> = ArrayList<View>()
    private var huaweiTimeKey = "get_huawei_time"
    private var huaweiUserIdKey = "get_huawei_userid"
    private fun onStormLoaded(data: StormBean) {
        //显示数据
        continuityNumber = data.continuityNumber
        updateStormViews()
        // The ad is offered only while a current tile exists, which means continuityNumber is 0
        // through 4.
        if (continuityNumber <= 4) {
            //显示奖励广告
            showRewardAd()
        }
    }

    private fun onReceiveGoldLoaded(data: ReceiveGoldData) {
        receiveGoldData = data
        receiveGold()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_remove_red
    }

    override fun observeData() {
        mViewModel.stormLiveData.observe(this) { data ->
            onStormLoaded(data)
        }

        mViewModel.goldLiveData.observe(this) { data ->
            onReceiveGoldLoaded(data)
        }
    }


    override fun initViews() {
        ImmersionBar.with(this)
            .titleBar(findViewById<View>(R.id.title_bar))
            .statusBarDarkFont(true)
            .init()
        findViewById<TextView>(R.id.tv_title).text = "拆红包"

        storms.clear()
        storms.add(mDataBinding.day1)
        storms.add(mDataBinding.day2)
        storms.add(mDataBinding.day3)
        storms.add(mDataBinding.day4)
        storms.add(mDataBinding.day5)


        initCloseButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialogs are dismissed here because a dialog still showing on a destroyed activity
        // leaks its window.
        firstDialog?.dismiss()
        rewardDialog?.dismiss()
        storms.clear()
        ViewAnimator.cancelAll()
    }

    override fun onResume() {
        super.onResume()
        // The shared store is read again each time the screen returns, so points changed elsewhere
        // are shown.
        updatePointViews()
    }

    override fun initData() {
        // This starts the chain, and its result comes back through stormLiveData in observeData.
        mViewModel.barrierProgress()

        //显示banner广告
        loadFeedAd(mDataBinding.adContainer)

    }

    private fun initCloseButton() {
        val closeListener = { v: View -> onCloseClicked(v) }
        closeListener.let {
            findViewById<ImageView>(R.id.iv_activity_close).setOnClickListener(it)
        }
    }

    private fun onCloseClicked(v: View) {
        v.let {
            finish()
        }
    }

    private fun showRewardAd() {
        // The previous claim result is dropped before a new ad, and onReceiveGoldLoaded sets the
        // next one.
        receiveGoldData = null
        showRewardAdWithCallbacks(
            {
                // Only a verified reward starts the claim, and its result comes back through
                // goldLiveData.
                mViewModel.barrier()
            },
            {
                // 在广告关闭时执行的逻辑，这里留空作为占位符。
            }
        )
    }

    /**
     * This adapts two lambdas to RewardAdListener, so reward verification and ad close each call
     * their own lambda.
     */
    private fun showRewardAdWithCallbacks(
        onAdRewarded: () -> Unit,
        onAdClosed: () -> Unit,
        onAdError: () -> Unit = {}
    ) {
        val listener = object : RewardAdListener {
            override fun onRewardVerify(rewardItem: RewardItem) {
                onAdRewarded.invoke()
            }

            override fun onRewardedAdClosed() {
                onAdClosed.invoke()
            }
        }
        showRewardVideoWithListener(listener)
    }

    private fun updatePointViews() {
        //根据金币显示金额信息
        val point = PointInfoStore.pointInfo.point
        val money = PointInfoStore.pointInfo.money
        mDataBinding.tvPoint.text = point.toString()
        mDataBinding.tvMoney.text = "≈$money"
    }

    private fun createRewardDialog(): Dialog {
        val rewardDialog = Dialog(this@RemoveRedActivity, R.style.DialogTransparentNoDim)
        val view = LayoutInflater.from(this@RemoveRedActivity).inflate(R.layout.dialog_reward_ad, null)
        val removeRed = view.findViewById<ImageView>(R.id.iv_remove_red)
        val gold = view.findViewById<LottieAnimationView>(R.id.iv_gold)
        val receiveParent = view.findViewById<LinearLayout>(R.id.line_receive_parent)
        val receiveNumber = view.findViewById<TextView>(R.id.tv_receive_number)
        val receiveDialogClick = view.findViewById<RelativeLayout>(R.id.iv_receive_dialog_click)
        val continuityLayout = view.findViewById<LinearLayout>(R.id.line_continuity_number)
        val continuity = view.findViewById<TextView>(R.id.tv_continuity)

        val decimalFormat = NumberFormat.getNumberInstance().apply {
            // 最多保留四位小数
            maximumFractionDigits = 4
        }

        // receivePoint is divided by 10000, so 3000 shows as 0.3, and with no claim result the
        // fallback of 1 gives 0.0001.
        val money = MoneyFormatter.format(
            (receiveGoldData?.receivePoint ?: 1) / 10000f
        )
        receiveNumber.text = money
        removeRed.setOnClickListener {
            rewardDialog.dismiss()
        }
        // continuityNumber still holds the value from before receiveGold increments it: below 4
        // shows the continue layout, and 4 or more shows the other text.
        if (continuityNumber < rewardAmounts.size - 1) {
            continuityLayout.visibility = View.VISIBLE
            continuity.visibility = View.GONE
        } else {
            continuityLayout.visibility = View.GONE
            continuity.visibility = View.VISIBLE
        }
        receiveDialogClick.setOnClickListener {
            // When continuityNumber is 0 to 4 the button plays another ad before closing, and from
            // 5 on it only closes.
            if (continuityNumber < rewardAmounts.size) {
                showRewardAd()
                rewardDialog.dismiss()
            } else {
                rewardDialog.dismiss()
            }
        }

        rewardDialog.setContentView(view)
        // The layout size and the animation are set only on show, once the dialog window exists.
        rewardDialog.setOnShowListener {
            rewardDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gold.setAnimation("json/remove_red.json")
            gold.repeatCount = 0
            gold.playAnimation()

            gold.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The amount row appears 200 ms after the coin animation starts.
                    receiveParent.postDelayed({
                        receiveParent.visibility = View.VISIBLE
                    }, 200)
                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })

        }
        rewardDialog.setCanceledOnTouchOutside(false)
        // Back and outside touches can't cancel the dialog, so its own views are the only way to
        // close it.
        rewardDialog.setCancelable(false)
        // The dialog is shown 300 ms later through the activity handler, and the isDestroyed check
        // stops a late post from showing it on a finished activity.
        handler.postDelayed({
            if (!isDestroyed) {
                rewardDialog.show()
            }
        }, 300)

        return rewardDialog

    }

    @SuppressLint("SetTextI18n")
    private fun updateStormViews() {


        // Each tile takes one of three states by comparing i with continuityNumber; with 2, for
        // example, tiles 0 and 1 are opened, tile 2 pulses, and tiles 3 and 4 wait.
        for (i in 0 until rewardAmounts.size) {
            if (i == continuityNumber) {
                // 当前天数
                if (i == storms.size - 1) {
                    storms[i].setBackgroundResource(R.drawable.storm_bg_last)
                } else {
                    storms[i].setBackgroundResource(R.drawable.storm_bg_normal)
                }
                ViewAnimator.startPulse(storms[i])
                // The alpha is set after setBackgroundResource because that call puts a new
                // drawable in place.
                storms[i].background.alpha = 255
            } else if (i < continuityNumber) {
                // 已打开的天数
                storms[i].setBackgroundResource(R.drawable.storm_bg)
                if (i == storms.size - 1) {
                    storms[i].setBackgroundResource(R.drawable.storm_bg)
                } else {
                    storms[i].setBackgroundResource(R.drawable.storm_bg)
                }
                // 判断是否是第五天
                if (i == storms.size - 1) {
                    val num_huawei_item = rewardAmounts[i]
                    // The last tile shows phone fragments only when the stored date equals today
                    // and the stored user id equals the current user; otherwise it shows the
                    // converted amount in yuan.
                    if (KeyValueStore.get(huaweiTimeKey) == TimeUtil.getCurrentDate()
                        && KeyValueStore.get(huaweiUserIdKey) == UserInfoStore.getUserId()
                    ) {
                        mDataBinding.tvLastDay.text = "手机碎片 x 10"
                        mDataBinding.ivLastDay.setImageResource(R.drawable.ic_red_suipian)
                    } else {
                        mDataBinding.tvLastDay.text =
                            MoneyFormatter.format(
                                CoinConverter.calcAmount(num_huawei_item)
                                    .toFloat() / 10000
                            ) + "元"
                        mDataBinding.ivLastDay.setImageResource(R.drawable.icon_wufu)
                    }
                    mDataBinding.tvLastDay.visibility = View.VISIBLE
                    mDataBinding.ivLastDay.visibility = View.VISIBLE
                    mDataBinding.ivLastDay.alpha = 0.3f
                }

                // Opened tiles are drawn at 178 of 255 alpha, about 70%, and their pulse is
                // stopped.
                storms[i].background.alpha = 178
                ViewAnimator.cancelAnimation(storms[i])

            } else {
                if (i == storms.size - 1) {
                    storms[i].setBackgroundResource(R.drawable.storm_bg_last)
                } else {
                    storms[i].setBackgroundResource(R.drawable.storm_bg_normal)
                }
                ViewAnimator.cancelAnimation(storms[i])
                storms[i].background.alpha = 255
            }

            if (i != storms.size - 1) {
                //减去最后一个五福视图
                storms[i].findViewById<TextView>(R.id.tv_number).text =
                    MoneyFormatter.format(
                        CoinConverter.calcAmount(rewardAmounts[i])
                            .toFloat() / 10000
                    )
            }
            // The handler reads continuityNumber at tap time, so only the tile that is current
            // when tapped starts an ad.
            storms[i].clickDelay(2000) {
                if (i == continuityNumber) {
                    showRewardAd()
                }
            }

        }
    }


    /**
     * @param flag 为 true 时不增加连续天数
     */
    private fun receiveGold(flag: Boolean = false) {
        // Status 1 leaves the store as it is; any other status replaces point and money and adds
        // receivePoint to the running total.
        if (receiveGoldData?.status == 1) {
        } else {
            PointInfoStore.pointInfo.point = receiveGoldData?.point ?: 0
            PointInfoStore.pointInfo.money = receiveGoldData?.money.toString()
            PointInfoStore.pointInfo.receivePoint += receiveGoldData?.receivePoint ?: 0
        }
        //根据金币显示金额信息
        updatePointViews()

        // The dialog is built before the increment below, so it sees the day count from before the
        // claim, and it is kept in the field so onDestroy can dismiss it.
        rewardDialog = createRewardDialog()
        if (!flag) {
            // Moving the count forward moves the pulse to the next tile, while with flag set to
            // true the tiles keep their current state.
            continuityNumber++
            updateStormViews()
        }
    }
}
