/*
 * Builds and shows the app's modal pop-ups, each as a DimmedDialog filled from its own layout and
 * wired to the caller's callbacks. Every method follows the same order: inflate the layout, find
 * its views, attach click listeners, set the content view, turn off cancelling, show, and return
 * the dialog so the caller can dismiss it later. Several dialogs call back without dismissing, so
 * closing them is left to the caller. The user-agreement and exit-or-allow dialogs call each other
 * to form a small consent flow. The gold and sign dialogs share a Timer countdown that reveals
 * their close control.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.msdk.api.format.TTNativeAdView
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.video.R
import com.jallenia.video.ui.other.activity.WebViewActivity
import com.jallenia.video.ui.tab.wallet.ui.WithdrawActivity
import com.jallenia.video.wxapi.WxLoginHelper
import java.util.Timer
import java.util.TimerTask

object DialogUtils {
    /**
     * Second step of the consent flow, reached only from showUserAgreementDialog. Allow accepts.
     * Continue goes back to the agreement with canEnter false, so that dialog's next button now
     * exits.
     */
    private fun showExitOrAllowDialog(activity: Activity, onAllowClick: () -> Unit): Dialog {
        val dialog = DimmedDialog(activity)
        // Inflating with a null root means any layout_ attributes on the layout's root view are
        // ignored. The dialog window decides the size.
        val view  = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_app, null)

        val btnAllow = view.findViewById<TextView>(R.id.btn_allow)
        val btnContinue = view.findViewById<TextView>(R.id.btn_continue)

        btnAllow.setOnClickListener {
            onAllowClick()
            dialog.dismiss()
        }

        btnContinue.setOnClickListener {
            // Passing false here means the consent flow cannot loop: agreement(true), then this
            // dialog, then agreement(false), whose next button finishes the activity.
            showUserAgreementDialog(activity,false,onAllowClick)
            dialog.dismiss()
        }

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }
    /**
     * 用户协议弹窗
     */
    fun showUserAgreementDialog(activity: Activity, canEnter: Boolean, onAllowClick: () -> Unit): Dialog {
        // With canEnter true, the next button opens showExitOrAllowDialog. With canEnter false, it
        // finishes the activity. The allow button calls onAllowClick in both cases.
        val dialog = DimmedDialog(activity)
        val view  = LayoutInflater.from(activity).inflate(R.layout.dialog_user_agreement, null)


        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        val tv_next = view.findViewById<TextView>(R.id.tv_next)
        val tv_agree = view.findViewById<TextView>(R.id.btn_allow)

        tv_agree.setOnClickListener {
            onAllowClick()
            dialog.dismiss()
        }

        // The span offsets below are character positions in this string resource. It must be at
        // least 35 characters long, or setSpan throws. Characters 22 to 27 and 29 to 34 become
        // links, and character 28 between them stays plain.
        val ss = SpannableString(activity.getString(R.string.user_protocol))
        val service = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", "http://portal.example/service.html")
                activity.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false  // 去掉下划线
                // Link text is drawn white, overriding the link colour the TextView would
                // otherwise use.
                ds.color = activity.resources.getColor(R.color.white)
            }
        }

        val policy = object : ClickableSpan() {
            override fun onClick(widget: View) {

                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", "http://portal.example/policy.html")
                activity.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false  // 去掉下划线
                ds.color = activity.resources.getColor(R.color.white)
            }
        }

        // 设置超链接
        ss.setSpan(service, 22, 28, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(policy, 29, 35, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // 让超链接生效
        tv_content.movementMethod = LinkMovementMethod.getInstance()
        tv_content.text = ss

        // The label is only changed here, so with canEnter true the layout's own text stays on the
        // button.
        if (!canEnter) {
            tv_next.text = "退出"
        }

        // In the canEnter branch the dialog is dismissed before the next dialog is created, so
        // only one consent dialog is on screen at a time.
        tv_next.setOnClickListener {
            if(canEnter){
                dialog.dismiss()
                showExitOrAllowDialog(activity, onAllowClick)
            }else{
                activity.finish()
            }
            dialog.dismiss()
        }


        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }




    /**
     * 开红包弹窗
     */
    fun showOpenPackageDialog(
        activity: Activity,
        onReceive: () -> Unit,
        onCloseByUser: () -> Unit
    ): Dialog {
        // Tapping the bag or the open button calls onReceive but leaves the dialog open. The
        // caller must dismiss the returned dialog. Only the close icon dismisses it here, after
        // calling onCloseByUser.
        val dialog = DimmedDialog(activity)
        val view  = LayoutInflater.from(activity).inflate(R.layout.dialog_open_package, null)


        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val ivRedBag = view.findViewById<ImageView>(R.id.iv_redBag)
        val ivOpen = view.findViewById<ImageView>(R.id.iv_open)

        ViewAnimator.startPulse(ivOpen)

        ivClose.setOnClickListener {
            onCloseByUser()
            dialog.dismiss()
        }

        ivRedBag.clickDelay {
            onReceive()
        }
        ivOpen.clickDelay {
            onReceive()
        }

        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * 领取金币弹窗
     */
    fun showReceiveGoldDialog(
        activity: Activity,
        data: ReceiveGoldData,
        onRequestDouble: (Dialog) -> Unit = {it.dismiss()},
        onClose: () -> Unit = {}
    ): Dialog {

        // Shows a gold reward, the balance and a native ad. The receive button stays disabled
        // until the countdown ends. Either the double-reward button or the plain receive button
        // ends up visible, chosen by login state and data.
        val dialog = DimmedDialog(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_receive_gold, null)

        val layoutDoubleGold = view.findViewById<FrameLayout>(R.id.layoutDoubleGold)
        val layoutReceiveGold = view.findViewById<ConstraintLayout>(R.id.layoutReceiveGold)
        val tvReceiveGold = view.findViewById<TextView>(R.id.tvReceiveGold)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvContent = view.findViewById<TextView>(R.id.tv_reward_content)
        val tvPoint = view.findViewById<TextView>(R.id.tv_point)
        val tv_tip = view.findViewById<TextView>(R.id.tv_tip)
        val tvYuan = view.findViewById<TextView>(R.id.tv_yuan)
        val tvPointLabel = view.findViewById<TextView>(R.id.tv_point_label)
        val tvBalance = view.findViewById<TextView>(R.id.tv_balance)
        val count_down = view.findViewById<TextView>(R.id.count_down)

        // This early hiding can be overridden by the visibility block further down, which sets
        // both layouts' final state.
        if(data.accountType == 1 || data.accountType == 8){
            layoutDoubleGold.visibility=View.GONE
        }
        tvBalance.text = "金币余额${data.point}≈${data.money}元"
        // The receive button is disabled here and enabled only when the countdown below reaches
        // zero. A tap cannot close the dialog before then.
        layoutReceiveGold.isEnabled = false

        // The activity passed in must be a BaseVmActivity, or this cast throws ClassCastException.
        view.findViewById<TTNativeAdView>(R.id.tt_NativeAdView).let {
            (activity as BaseVmActivity<*, *>).loadFeedAd(it)
        }

        // A formatted balance of zero or less switches the dialog to a withdraw hint. The amount
        // views are hidden, and tapping the hint closes the dialog and opens WithdrawActivity.
        val point = MoneyFormatter.formatPoints(data.point).toFloat()
        if(point <= 0.0f){
            tv_tip.text = Html.fromHtml(activity.getString(R.string.withdraw_tip,MoneyFormatter.getNextWithdrawPoint().toString()))
            tv_tip.setOnClickListener {
                dialog.dismiss()
                activity.startActivity(Intent(activity, WithdrawActivity::class.java))
            }

            tvYuan.visibility = View.GONE
            tvPoint.visibility = View.GONE
            tvPointLabel.visibility = View.GONE
       } else {
            // The value is a Float, so a balance that formats to 12 is shown as "12.0".
            tvPoint.text = "$point"
        }

        ivClose.setOnClickListener {
            dialog.dismiss()
            onClose()
        }

        // The receive button and the close icon behave the same way: dismiss first, then call
        // onClose.
        layoutReceiveGold.setOnClickListener {
            dialog.dismiss()
            onClose()
        }

        // The dialog is handed over rather than dismissed, so the caller decides when it closes.
        // The default callback just dismisses it.
        layoutDoubleGold.setOnClickListener {
            onRequestDouble(dialog)
        }
        // Trace: the first tick runs at once and shows 3, then 2 and 1 follow one second apart,
        // and 0 arrives about three seconds after showing. At 0 the button is enabled and the
        // close icon appears.
        var countDownNum = 4
        // 创建定时器
        val timer = Timer()
        timer.schedule(object : TimerTask() {

            override fun run() {
                // TimerTask.run executes on the Timer's own thread. Posting to the UI thread keeps
                // every view update and every change to countDownNum on the main thread.
                activity.runOnUiThread {
                    countDownNum--
                    count_down.text = countDownNum.toString()
                    tvReceiveGold.text ="开心收下($countDownNum)"

                    // 判断剩余的秒数，为0时停止定时器
                    if (countDownNum == 0) {
                        tvReceiveGold.text = "开心收下"
                        layoutReceiveGold.setBackgroundResource(R.drawable.shape_50_yellow)
                        layoutReceiveGold.isEnabled = true
                        count_down.visibility = View.GONE
                        ivClose.visibility = View.VISIBLE
                        // Inside this lambda, this refers to the enclosing TimerTask. Cancelling
                        // both the task and the Timer stops any further ticks and ends the Timer
                        // thread.
                        this.cancel()
                        timer.cancel()
                    }
                }
            }
        }, 0, 1000)

        tvContent.text = "- 恭喜获得${data.receivePoint}个金币 -"
        val isLoggedIn = UserInfoStore.isLoggedIn()
        // Final visibility: if the user is logged in and accessDoublePoint is 1, the receive
        // layout is hidden and the double layout is shown, except for accountType 8. Example:
        // accountType 1 under these conditions ends with the double button visible, even though it
        // was hidden earlier. Otherwise only the receive layout shows.
        if(isLoggedIn && data.accessDoublePoint == 1){
            if(data.accountType == 8){
                layoutDoubleGold.visibility =View.GONE
            }else{
                ViewAnimator.startPulse(layoutDoubleGold)
                layoutDoubleGold.visibility = View.VISIBLE
            }

            layoutReceiveGold.visibility = View.GONE
        }else{
            layoutDoubleGold.visibility = View.GONE
            layoutReceiveGold.visibility = View.VISIBLE
        }
        // setCancelable(false) stops both the back key and outside touches from closing the
        // dialog. The setCanceledOnTouchOutside call repeats that for outside touches.
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * A one-button notice. OK is the only way it closes, because cancelling is turned off.
     */
    fun showOkNoticeDialog(activity: Activity): Dialog {
        val dialog = DimmedDialog(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_ok_notice, null)

        val tvOk = view.findViewById<TextView>(R.id.tv_ok)
        tvOk.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }
    /**
     * 温馨提示弹窗
     */
    fun showTipDialog(activity: Activity): Dialog {

        // Same structure as showOkNoticeDialog, with a different layout.
        val dialog = DimmedDialog(activity)
        val view  = LayoutInflater.from(activity).inflate(R.layout.dialog_tip, null)

        val tvOk = view.findViewById<TextView>(R.id.tv_ok)
        tvOk.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * 抽奖结果弹窗
     */
    fun showResultDialog(
        activity: Activity,
        reward: Boolean,
        count: Int,
        onClose: () -> Unit
    ): Dialog {
        val dialog = DimmedDialog(activity)
        val view  = LayoutInflater.from(activity).inflate(R.layout.dialog_result, null)

        val tvFail = view.findViewById<TextView>(R.id.tv_fail)
        val tvCount = view.findViewById<TextView>(R.id.tv_count)
        val tvOk = view.findViewById<TextView>(R.id.tv_ok)

        // reward only picks the headline. The count is shown with a leading plus in both cases.
        tvFail.text = if (reward) "中奖啦！" else "再接再厉"
        tvCount.text = "+${count}金币"

        tvOk.setOnClickListener {
            dialog.dismiss()
        }

        // onClose runs on any dismissal, including one made by the caller through the returned
        // dialog, not only on the OK button.
        dialog.setOnDismissListener {
            onClose()
        }

        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * 未登录弹窗
     */
    fun showLoginDialog(context: Context, onLogin: () -> Unit): Dialog {
        // Takes a Context rather than an Activity. All three controls (login, cancel and close)
        // call onLogin and then dismiss, so every way out triggers the same callback.
        val dialog = DimmedDialog(context)
        val view  = LayoutInflater.from(context).inflate(R.layout.dialog_login, null)
        val tvLogin = view.findViewById<TextView>(R.id.tv_login)
        val tvCancel = view.findViewById<TextView>(R.id.tv_no)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)

        tvLogin.clickDelay {
            onLogin()
            dialog.dismiss()
        }
        tvCancel.clickDelay {
            onLogin()
            dialog.dismiss()
        }
        ivClose.clickDelay {
            onLogin()
            dialog.dismiss()
        }

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }
    fun showDelayedPackageDialog(
        activity: Activity,
        onReceive: () -> Unit,
        onCloseByUser: () -> Unit
    ): Dialog {
        // Works like showOpenPackageDialog, except the close icon is shown only after a delay.
        val dialog = DimmedDialog(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_delayed_package, null)

        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val ivRedBag = view.findViewById<ImageView>(R.id.iv_redBag)
        val ivOpen = view.findViewById<ImageView>(R.id.iv_open)

        ViewAnimator.startPulse(ivOpen)

        // 启动 3 秒后显示关闭按钮
        ivClose.postDelayed({
            // The task is posted on the close icon's own handler and runs 3000 ms after this call,
            // whether or not the dialog is still showing.
            ViewUtils.show(ivClose)
        }, 3000)

        ivClose.setOnClickListener {
            onCloseByUser()
            dialog.dismiss()
        }

        // As in showOpenPackageDialog, receiving does not dismiss the dialog.
        ivRedBag.clickDelay {
            onReceive()
        }
        ivOpen.clickDelay {
            onReceive()
        }

        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    fun showReceiveVideoDialog(
        activity: Activity,
        onClick: (Int,Dialog) -> Unit
    ): Dialog {
        val dialog = DimmedDialog(activity)
        val view  = LayoutInflater.from(activity).inflate(R.layout.dialog_receive_video, null)

        val tvReceiveGold = view.findViewById<TextView>(R.id.tv_receive_gold)
        val ivReceiveVideo = view.findViewById<ImageView>(R.id.iv_receiveVideo)
        tvReceiveGold.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        ViewAnimator.startPulse(ivReceiveVideo)
        // The dialog is dismissed before onClick runs. The code passed is 1 for the underlined
        // text and 2 for the image, and the dismissed dialog is still handed over.
        tvReceiveGold.clickDelay {
            dialog.dismiss()
            onClick(1,dialog)
        }

        ivReceiveVideo.clickDelay {
            dialog.dismiss()
            onClick(2,dialog)
        }

        dialog.setContentView(view)
        // The full-screen size is applied from the show listener, once the dialog is showing, so
        // it overrides the size the window takes from its content.
        dialog.setOnShowListener {
            // 获取 Dialog 的 Window
            val window = dialog.window

            // 设置 Dialog 的宽度和高度
            if (window != null) {
                // 设置宽度和高度
                val width = WindowManager.LayoutParams.MATCH_PARENT
                val height = WindowManager.LayoutParams.MATCH_PARENT

                window.setLayout(width, height)
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()

        return dialog
    }

    /**
     * 签到弹窗
     */
    fun showSignDialog(
        activity: Activity,
        data: ReceiveGoldData,
        onSign:() -> Unit,
        onCloseByUser: () -> Unit
    ): Dialog {
        // Countdown, ad loading and balance text work as in showReceiveGoldDialog. The activity
        // must again be a BaseVmActivity.
        val dialog = DimmedDialog(activity)
        val view  = LayoutInflater.from(activity).inflate(R.layout.dialog_sign, null)

        val rlSignTop = view.findViewById<FrameLayout>(R.id.rl_sign_top)
        val layoutSign = view.findViewById<FrameLayout>(R.id.layoutSign)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvBalance = view.findViewById<TextView>(R.id.tv_balance)
        val countDown = view.findViewById<TextView>(R.id.count_down)
        tvBalance.text = "金币余额${data.point}≈${data.money}元"
        view.findViewById<TTNativeAdView>(R.id.tt_NativeAdView).let {
            (activity as BaseVmActivity<*, *>).loadFeedAd(it)
        }
        ViewAnimator.startPulse(rlSignTop)
        ivClose.setOnClickListener {
            onCloseByUser()
            dialog.dismiss()
        }
        // Both sign areas call onSign without dismissing, so the caller closes the dialog after
        // signing.
        rlSignTop.setOnClickListener {
            onSign()
        }

        layoutSign.setOnClickListener {
            onSign()
        }
        // Same timing as the gold dialog: 3, 2, 1, 0 at one-second steps. At 0 the close icon
        // replaces the counter.
        var countDownNum = 4
        // 创建定时器
        val timer = Timer()
         val countdownTask = object : TimerTask() {
            override fun run() {
                activity.runOnUiThread {
                    // 更新剩余的秒数
                    countDownNum--;

                    countDown.text = countDownNum.toString()

                    // 判断剩余的秒数，为0时停止定时器
                    if (countDownNum == 0) {
                        countDown.visibility = View.GONE
                        ivClose.visibility = View.VISIBLE
                        this.cancel()
                        timer.cancel()
                    }
                }
            }
        }
        timer.schedule(countdownTask, 0, 1000)

        // Cancelling on dismiss stops the ticks if the dialog closes before the count ends. Both
        // cancel calls have no further effect when the countdown already cancelled them.
        dialog.setOnDismissListener {
            countdownTask.cancel()
            timer.cancel()
        }

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    fun showOpenDialog(
        activity: Activity,
        onClose: () -> Unit
    ): Dialog? {
        // The declared return type is nullable, but this body always returns the created dialog.
        val dialog = DimmedDialog(activity)
        val view  = LayoutInflater.from(activity).inflate(R.layout.dialog_open, null)
        val iv_open = view.findViewById<ImageView>(R.id.iv_open)
        ViewAnimator.startPulse(iv_open)
        iv_open.clickDelay {
            dialog.dismiss()
        }

        // onClose is tied to dismissal, so it also runs when the caller dismisses the returned
        // dialog.
        dialog.setOnDismissListener {
            onClose()
        }
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    fun showWechatLoginDialog(
        activity: Activity
    ): Dialog {
        val dialog = DimmedDialog(activity)
        val view  = LayoutInflater.from(activity).inflate(R.layout.dialog_wechat_login, null)
        val tvWechatLogin = view.findViewById<TextView>(R.id.tv_wechat_login)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)

        // A new WxLoginHelper is created for each tap, and the dialog closes right after login is
        // started.
        tvWechatLogin.setOnClickListener {
            WxLoginHelper().login("login")
            dialog.dismiss()
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }
    fun showAllowOnlyDialog(activity: Activity, onAllowClick: () -> Unit): Dialog {
        val dialog = DimmedDialog(activity)
        val view  = LayoutInflater.from(activity).inflate(R.layout.dialog_allow_only, null)

        // Unlike the allow button, the next button closes the dialog without any callback.
        val btnContinue = view.findViewById<TextView>(R.id.tv_next)
        val btnAllow = view.findViewById<TextView>(R.id.btn_allow)

        btnAllow.clickDelay {
            onAllowClick()
            dialog.dismiss()
        }

        btnContinue.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setContentView(view)
        // Same full-screen sizing as showReceiveVideoDialog, applied once the dialog is showing.
        dialog.setOnShowListener {
            // 获取 Dialog 的 Window
            val window = dialog.window

            // 设置 Dialog 的宽度和高度
            if (window != null) {
                // 设置宽度和高度
                val width = WindowManager.LayoutParams.MATCH_PARENT
                val height = WindowManager.LayoutParams.MATCH_PARENT

                window.setLayout(width, height)
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }
}
