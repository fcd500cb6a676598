/*
 * Settings screen that opens the feedback screen and two web pages, shows the app version, and
 * offers logout. Both page links start WebViewActivity with the page address in the "url" extra.
 * Logout is delegated to the view model. A true result from it posts LoginStatusEvent(-1) on the
 * default EventBus and then closes the screen.
 */
package com.jallenia.video.ui.other.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jallenia.video.R
import com.gyf.immersionbar.ImmersionBar

import org.greenrobot.eventbus.EventBus

import unnamed.BaseVmActivity
import unnamed.AppInfo
import unnamed.LoginStatusEvent
import unnamed.ActivitySettingBinding
import unnamed.SettingViewModel
import unnamed.UserInfoStore
import unnamed.ViewUtils

class SettingActivity : BaseVmActivity<SettingViewModel, ActivitySettingBinding>() {

    private val onBack:(View)->Unit = internal@{
        finish()
    }

    private val onFeedback:(View)->Unit = internal@{
        startActivity(
            Intent(
                this@SettingActivity,
                FeedbackActivity::class.java,
            ),
        )
    }

    /**
     * The "url" key must match the extra that WebViewActivity reads in initStart; otherwise that
     * screen loads nothing.
     */
    private val onPrivacy: (View)->Unit = internal@{
        startActivity(
            Intent(
                this@SettingActivity,
                WebViewActivity::class.java,
            ).apply {
                putExtra("url", "http://www.app.example/policy.html")
            },
        )
    }

    private val onService: (View)->Unit = internal@{
        startActivity(
            Intent(
                this@SettingActivity,
                WebViewActivity::class.java,
            ).apply {
                putExtra("url", "http://www.app.example/service.html")
            },
        )
    }

    private val onLogout: (View)->Unit = internal@{
        mViewModel.logout()
    }

    /**
     * False leaves the screen open. True notifies EventBus subscribers before finishing, so they
     * receive the event even though this screen is closing.
     */
    private val onLogoutResult: (Boolean)->Unit = internal@{ if(it){
        EventBus.getDefault().post(LoginStatusEvent(-1))
        finish()
    }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun observeData() {
        mViewModel.getLogoutResult().observe(this,onLogoutResult)
    }

    override fun initViews() {
        //默认沉浸式
        ImmersionBar.with(this)
            .titleBar(R.id.title_bar)
            .statusBarDarkFont(true)
            .init()

        findViewById<TextView>(R.id.tv_title).text = "设置"
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(onBack)
        // Built as label, then version name, a space and the version code. For example, name 1.2
        // and code 5 give the label followed by "1.2 5".
        mDataBinding.tvVersion.text = "版本号"+AppInfo.getVersionName()+" "+AppInfo.getVersionCode()
        // The row is hidden first, so it ends up visible only when either the user check or the
        // guest check returns true.
        ViewUtils.hide(mDataBinding.llLogout)
        if(UserInfoStore.isLoggedIn()||UserInfoStore.isGuestLoggedIn()){
            ViewUtils.show(mDataBinding.llLogout)
        }
        mDataBinding.btnFeedback.setOnClickListener(onFeedback)
        mDataBinding.llPrivacy.setOnClickListener(onPrivacy)
        mDataBinding.llService.setOnClickListener(onService)
        mDataBinding.llLogout.setOnClickListener(onLogout)
    }

}
