/*
 * Runs one scratch card. initStart reads the intent extras and draws a random extra gold reward,
 * then initViews fills the labels, places the symbols and binds listeners. Once both scratch areas
 * are cleared, a full-screen video plays; when it closes, the reward is requested with an
 * AfterAdAction, which shows the result dialog, and closing that dialog finishes the activity.
 * Back is refused until both areas are cleared. Scene 1 hides the first area, plays an automatic
 * animation and counts that area as cleared.
 */
package com.jallenia.video.ui.tab.guagua

import android.app.Dialog
import android.view.View
import com.jallenia.video.R
import com.gyf.immersionbar.ImmersionBar
import unnamed.CoinConverter
import unnamed.FullVideoAdCallback
import unnamed.GuaGuaLayoutBinding
import unnamed.NativeAdLoader
import unnamed.PointInfoStore
import unnamed.DialogUtils
import unnamed.ViewUtils
import java.util.Random

class GuaGuaDetailActivity :
    NativeAdLoader<GuaGuaViewModel, GuaGuaLayoutBinding>() {

    // 定义各个弹窗对象
    private var tipDialog: Dialog? = null
    private var noticeDialog: Dialog? = null
    private var resultDialog: Dialog? = null
    /**
     * Set when scrachView1 is cleared; iscShow is the matching flag for scrachView2. Both must be
     * true for the ad to play and for back to work.
     */
    private var iscShowFirst = false
    private var iscShow = false
    private var isWin = false
    private lateinit var guaCardId: String
    private lateinit var prize: String
    private var bigPrizeGoldNum = 0
    private lateinit var extraRewardInterval:ArrayList<Int>
    /**
     * True only when bigPrizeGoldNum is 0; it raises the cap on win symbols from 2 to 3.
     */
    private var hasBigPrize = false
    private var rewardGold = 0
    private var scene = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_gua_gua_detail
    }


    override fun initStart() {
        guaCardId = intent.getStringExtra("id") ?: "0"
        // The list fragment does not set this extra, so launches from there get scene 0.
        scene = intent.getIntExtra("sceneType", 0)
        prize = intent.getStringExtra("prize") ?: "100金币"
        bigPrizeGoldNum = intent.getIntExtra("bigPrizeGoldNum", 0)
        // The list must be present, with element 1 greater than element 0, or nextInt throws. For
        // example, [10, 50] draws a raw value from 10 to 49, which calcAmount then converts.
        extraRewardInterval = intent.getIntegerArrayListExtra("extraRewardInterval") as ArrayList<Int>
        // 金币大奖为 0 时才允许刮出三个中奖图案
        hasBigPrize = bigPrizeGoldNum == 0
        rewardGold = Random().nextInt(extraRewardInterval[1]-extraRewardInterval[0])+extraRewardInterval[0]
        rewardGold = CoinConverter.calcAmount(rewardGold)
    }

    override fun initViews() {
        ImmersionBar.with(this)
            .titleBar(R.id.title_bar)
            .statusBarColor(R.color.gua_gua_title)
            .init()

        mDataBinding.tvName.text = prize
        mDataBinding.tvGold.text = rewardGold.toString()

        val pointInfo = PointInfoStore.pointInfo
        mDataBinding.tvPointNum.text = pointInfo.point.toString()
        mDataBinding.tvMoneyNum.text = "${pointInfo.money}元"

        shuffleProps()
        bindScratchListeners()

        // Counting the first area as cleared means clearing scrachView2 alone triggers the ad.
        if(scene == 1){
            iscShowFirst = true
            mDataBinding.scrachView1.visibility = View.GONE
            ViewUtils.show(mDataBinding.lavGuaguaAuto)
            mDataBinding.lavGuaguaAuto.repeatCount = 0
            mDataBinding.lavGuaguaAuto.playAnimation()
        }

    }

    override fun onAfterInit() {

    }

    /** 刮刮卡内容随机填充 */
    private fun shuffleProps() {

        // gua_symbol_win 为中奖图案，出现三个即中奖
        val imgPropsArr = arrayListOf(
            R.drawable.gua_symbol_win,
            R.drawable.gua_symbol_win,
            R.drawable.gua_symbol_a,
            R.drawable.gua_symbol_b,
            R.drawable.gua_symbol_c,
            R.drawable.gua_symbol_d,
            R.drawable.gua_symbol_e,
            R.drawable.gua_symbol_f,
            R.drawable.gua_symbol_win,
            R.drawable.gua_symbol_win
        )
        // Four of the ten pool entries are win symbols, so each cell has a 40% chance of a win
        // draw.
        val props = listOf(
            mDataBinding.g1,
            mDataBinding.g2,
            mDataBinding.g3,
            mDataBinding.g4,
            mDataBinding.g5,
            mDataBinding.g6
        )
        var num = 0
        for (prop in props) {
            val currentRes = imgPropsArr[(10 * Math.random()).toInt()]
            if (currentRes == R.drawable.gua_symbol_win) {
                num++
            }
            // Win draws beyond the cap fall back to gua_symbol_a, and num is clamped. With cap 2,
            // win draws on cells 1, 2 and 4 count 1, 2, 3; cell 4 becomes symbol a and num returns
            // to 2, so a win needs hasBigPrize.
            if (num <= if (hasBigPrize) 3 else 2) {
                prop.setImageResource(currentRes)
            } else {
                num = if (hasBigPrize) 3 else 2
                prop.setImageResource(R.drawable.gua_symbol_a)
            }
        }
        isWin = num == 3
    }

    /**  绑定视图中的组件 */
    private fun bindScratchListeners() {
        mDataBinding.tvBack.setOnClickListener {
            onBackPressed() // 点击返回按钮时，执行返回操作
        }

        mDataBinding.tvRules.setOnClickListener {
            tipDialog = DialogUtils.showTipDialog(this@GuaGuaDetailActivity)
        } // 点击规则按钮时，显示提醒

        // Each listener sets its own flag and starts the ad only if the other area is already
        // cleared, so whichever finishes second triggers it.
        mDataBinding.scrachView1.setOnClearListener {
            iscShowFirst = true
            if (iscShow) {
                showFullVideoAd()
            }
        } // 第一个刮刮区被刮开，若第二个也已刮开则播放全屏视频
        mDataBinding.scrachView2.setOnClearListener {
            iscShow = true
            if (iscShowFirst) {
                showFullVideoAd()
            }
        } // 第二个刮刮区被刮开，若第一个也已刮开则播放全屏视频

        mDataBinding.llGuide.setOnClickListener {
            mDataBinding.lavGuide1.cancelAnimation()
            mDataBinding.lavGuide2.cancelAnimation()
            ViewUtils.hide(it)
        } // 点击引导层后将其隐藏
    }

    /** 播放全屏视频 */
    private fun showFullVideoAd() {
        showFullVideoWithListener(object : FullVideoAdCallback {

            // The reward request sends the card id, the win flag and the extra gold, with
            // AfterAdAction as its follow-up.
            override fun onFullVideoAdClosed() {
                // 广告关闭后领取奖励
                mViewModel.receiveGuaGuaReward(guaCardId, isWin, rewardGold,
                    AfterAdAction(this@GuaGuaDetailActivity)
                )
            }
        })
    }

    internal fun showResultDialog() {
        // On a win, bigPrizeGoldNum is added to rewardGold; otherwise only rewardGold is shown.
        val gold = if (isWin) bigPrizeGoldNum + rewardGold else rewardGold
        resultDialog = DialogUtils.showResultDialog(this@GuaGuaDetailActivity, isWin, gold) {
            finish()
        }
    }

    override fun onBackPressed() {
        // When an area is still covered, the guide overlay plays that area's animation, hides the
        // animation over any cleared area, and shows a notice dialog.
        if (iscShowFirst && iscShow) { // 如果两个刮刮区都已刮开
            super.onBackPressed() // 执行默认的返回操作
            return
        }
        ViewUtils.show(mDataBinding.llGuide)
        if (iscShowFirst.not()) {
            ViewUtils.show(mDataBinding.lavGuide1)
            mDataBinding.lavGuide1.playAnimation()
        }else{
            ViewUtils.makeInvisible(mDataBinding.lavGuide1)
        }
        if (iscShow.not()) {
            ViewUtils.show(mDataBinding.lavGuide2)
            mDataBinding.lavGuide2.playAnimation()
        }else{
            ViewUtils.makeInvisible(mDataBinding.lavGuide2)
        }
        noticeDialog = DialogUtils.showOkNoticeDialog(this@GuaGuaDetailActivity)
    }

    override fun loadNativeAd() {
        loadFeedAd(mDataBinding.layoutAdNative)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dialogs may still be open when the activity is destroyed, so all three are dismissed
        // here.
        tipDialog?.dismiss()
        noticeDialog?.dismiss()
        resultDialog?.dismiss()
    }
}
