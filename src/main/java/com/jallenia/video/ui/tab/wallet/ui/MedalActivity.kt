/*
 * Shows three grids of medals (today's challenges, accumulated days, new-user tasks) and lets the
 * user claim one after a rewarded video. loadData asks the view model for the list, and
 * observeData pushes its three parts into adapters that initViews must already have built. A tap
 * on a cell runs claimMedal: ad, then claim request, then local status update and a gold dialog
 * that can start a second ad for a double payout. Each resume also runs the interstitial check,
 * and destroying the screen stops the adapters' animations.
 */
package com.jallenia.video.ui.tab.wallet.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.bytedance.msdk.api.reward.RewardItem
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.video.R
import com.jallenia.video.wxapi.WxLoginHelper
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import unnamed.AdGate
import unnamed.TimeUtil
import unnamed.MedalAdapter
import unnamed.ActivityMedalBinding
import unnamed.MedalViewModel
import unnamed.NativeAdLoader
import unnamed.RequestSignInEvent
import unnamed.RewardAdListener
import unnamed.DialogUtils
import unnamed.UserInfoStore
import unnamed.VipChecker

class MedalActivity : NativeAdLoader<MedalViewModel,ActivityMedalBinding>() {

    private lateinit var todayChallengeAdapter: MedalAdapter
    private lateinit var accumulateAdapter: MedalAdapter
    private lateinit var newUserAdapter: MedalAdapter
    /**
     * Taken from the "isDoubleSigned" extra. It is passed to newUserAdapter and decides what a tap
     * on the first new-user cell does.
     */
    private var doubleSigned = false

    companion object {}

    override fun getLayoutId(): Int = R.layout.activity_medal

    override fun observeData() {
        // Relies on the lateinit adapters from initViews. A result arriving before they are built
        // would throw.
        mViewModel.medalList.observe(this) { data ->
            todayChallengeAdapter.setNewInstance(data.today)
            accumulateAdapter.setNewInstance(data.days)
            newUserAdapter.setNewInstance(data.newCustomer)
        }
    }

    override fun initStart() {
        // Falls back to false when the extra is absent. It must be set before initViews, because
        // newUserAdapter receives it when it is constructed.
        doubleSigned = intent.getBooleanExtra("isDoubleSigned", doubleSigned)
    }

    override fun initViews() {
        // 设置状态栏
        ImmersionBar.with(this)
            .titleBar(R.id.title_bar)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white) // 设置状态栏颜色为白色
            .init()

        findViewById<TextView>(R.id.tv_title).text = "勋章殿堂"

        // todayChallengeAdapter
        todayChallengeAdapter = MedalAdapter(mutableListOf(), 1)
        mDataBinding.recyclerToday.layoutManager = GridLayoutManager(this, 3)
        mDataBinding.recyclerToday.adapter = todayChallengeAdapter

        // accumulateAdapter
        accumulateAdapter = MedalAdapter(mutableListOf(), 2)
        mDataBinding.recyclerAccumulate.layoutManager = GridLayoutManager(this, 3)
        mDataBinding.recyclerAccumulate.adapter = accumulateAdapter

        // newUserAdapter
        newUserAdapter = MedalAdapter(
            mutableListOf(),
            3,
            doubleSigned
        )
        mDataBinding.recyclerNewUser.layoutManager = GridLayoutManager(this, 3)
        mDataBinding.recyclerNewUser.adapter = newUserAdapter

        // 设置事件监听
        setView()
    }

    override fun onDestroy() {
        super.onDestroy()
        todayChallengeAdapter.stopAnimations()
        accumulateAdapter.stopAnimations()
        newUserAdapter.stopAnimations()
    }

    override fun onResume() {
        super.onResume()
        checkLoginState()
    }

    /**
     * Example: on the first resume of a new day the gate is reset, hasShown is false, and an
     * interstitial runs that marks the gate once it finishes. Later resumes that day show one only
     * when isIntervalPassed. VIP users skip all of this.
     */
    fun checkLoginState(){
        if (VipChecker.isVip()) {
            return
        }
        val lastDate = lastAdCheckDate
        // A change of date resets the gate before its state is checked.
        if(lastDate != TimeUtil.getCurrentDate()){
            AdGate.reset()
        }
        if(AdGate.hasShown()){
            if (AdGate.isIntervalPassed()) {
                startInterstitial()
            }
        }else{
            startInterstitial(false) {
                AdGate.markShown()
            }
        }
        // Saved after every check, so the next resume can tell whether the date has changed.
        lastAdCheckDate = TimeUtil.getCurrentDate()
    }

    override fun loadData() {
        mViewModel.loadMedalList()
    }

    private fun setView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        todayChallengeAdapter.setOnItemClickListener { adapter, view, position ->
            claimMedal(todayChallengeAdapter, position, 1)
        }

        accumulateAdapter.setOnItemClickListener { adapter, view, position ->
            claimMedal(accumulateAdapter, position, 2)
        }

        newUserAdapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                // Without the double sign-in, the first cell posts a sign-in request and closes
                // the screen instead of claiming.
                0 -> {
                    if (!doubleSigned) {
                        // 未领取双倍签到
                        EventBus.getDefault().post(RequestSignInEvent())
                        finish()
                        return@setOnItemClickListener
                    }
                }
                // The second cell needs a login first. It starts WeChat login and closes the
                // screen.
                1 -> {
                    if (!UserInfoStore.isLoggedIn()) {
                        WxLoginHelper().login("login")
                        finish()
                        return@setOnItemClickListener
                    }
                }
            }
            // Reached when the first two cells' conditions hold, and at once for every later
            // position.
            claimMedal(newUserAdapter, position, 3)
        }
    }

    private fun claimMedal(medalAdapter: MedalAdapter, index: Int, type: Int) {
        showRewardAd {
            // The medal is looked up only after the reward is verified, not at tap time.
            val medal = medalAdapter.data[index]
            // The request index is 1-based: tapping the third cell (index 2) sends 3 together with
            // the grid's type.
            mViewModel.receiveMedal(type, index + 1) { receiveData ->
                medal.receiveStatus = 1
                medalAdapter.notifyItemChanged(index)
                showGoldReward(receiveData)
            }
        }
    }

    private fun showRewardAd(onSuccess: () -> Unit) {
        showRewardVideoWithListener( object : RewardAdListener {
            // onSuccess runs only from reward verification, so closing the video early claims
            // nothing.
            override fun onRewardVerify(rewardItem: RewardItem) {
                onSuccess()
            }

        })
    }

    private fun showGoldReward(receiveGoldData: ReceiveGoldData) {
        // The lambda is the double-claim button action, and its parameter is the dialog.
        DialogUtils.showReceiveGoldDialog(this, receiveGoldData, {
            // 点击双倍领取按钮
            showRewardAd {
                it.dismiss()
                // The secret comes from the first claim. The doubled result is shown through this
                // same method, so the new dialog carries the double button again.
                mViewModel.receiveDoublePoint(receiveGoldData.doublePointSecret) {
                    showGoldReward(it)
                }
            }
        })

    }
}
