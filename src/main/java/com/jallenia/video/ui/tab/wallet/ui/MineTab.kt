/*
 * Logged-out tab that starts a WeChat login. WxLoginHelper posts the auth code as a
 * WechatAuthEvent, and this fragment hands a non-empty code to the view model's loginByWeChat. The
 * callback of that call posts LoginStatusEvent(0) for other subscribers.
 */
package com.jallenia.video.ui.tab.wallet.ui

import android.content.Intent
import com.jallenia.video.R
import com.jallenia.video.ui.other.activity.SettingActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BaseVmFragment
import unnamed.DialogUtils
import unnamed.FragmentWallet2Binding
import unnamed.LoginStatusEvent
import unnamed.WalletViewModel
import unnamed.WechatAuthEvent

/**
 * The second tab while logged out: the WeChat login entry, as the wallet header's login row,
 * and the settings link.
 */
class MineTab : BaseVmFragment<WalletViewModel, FragmentWallet2Binding>() {

    override fun getLayoutId(): Int = R.layout.fragment_wallet2

    override fun isEventBusEnabled(): Boolean = true

    override fun initViews() {
        mDataBinding.llLogin.setOnClickListener { DialogUtils.showWechatLoginDialog(requireActivity()) }
        mDataBinding.llSettings.setOnClickListener {
            startActivity(Intent(requireContext(), SettingActivity::class.java))
        }
    }

    /**
     * MAIN delivery runs the handler on the UI thread, whichever thread posted the auth code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatAuthEvent(event: WechatAuthEvent) {
        // An empty code starts no login and posts no status event.
        if (event.code.isNotEmpty()) {
            mViewModel.loginByWeChat(event.code) { EventBus.getDefault().post(LoginStatusEvent(0)) }
        }
    }

    companion object {
        fun newInstance(): MineTab = MineTab()
    }
}
