/*
 * Collects a feedback text and a phone number, hands each edit to the view model, and closes the
 * screen once a successful submit is reported. Text watchers added in observeData push both fields
 * into the view model on every change, refresh the character counter and switch the submit
 * button's background. Tapping submit only asks the view model to submit. The outcome comes back
 * through the observed submit result, which shows a toast and finishes only when it is true.
 */
package com.jallenia.video.ui.other.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jallenia.video.R
import com.gyf.immersionbar.ImmersionBar

import unnamed.BaseVmActivity
import unnamed.ActivityFeedbackBinding
import unnamed.FeedbackViewModel
import unnamed.ToastUtils

class FeedbackActivity : BaseVmActivity<FeedbackViewModel, ActivityFeedbackBinding>(){

    private val onBack: (View) -> Unit = internal@{
        finish()
    }
    private val onSubmit: (View) -> Unit = internal@{
        // No field values are passed here, so the submit depends on the values already handed over
        // through setContent and setPhone.
        mViewModel.submit()
    }

    private val onSubmitResult:(Boolean?)->Unit= internal@{
        // Both null and false leave the screen open without any message. Only true shows the toast
        // and closes the screen.
        if (it != true) return@internal
        ToastUtils.show("提交成功")
        finish()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    /**
     * Both fields are read each time, so either watcher can call this and get the same result.
     */
    private fun updateButtonState(){
        val hasContent = mDataBinding.etContent.text.isNotEmpty()
        val hasPhone = mDataBinding.etPhone.text.isNotEmpty()
        // The active background needs both fields non-empty. For example, content "abc" with an
        // empty phone keeps the gray background. Only the background changes; the click listener
        // stays attached either way.
        mDataBinding.btnSubmit.setBackgroundResource( if(hasContent && hasPhone) R.drawable.bg_button_sub else R.drawable.skin_sub_gray )
    }

    override fun observeData() {
        mDataBinding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit, so the view model always holds the full current text rather
            // than a delta.
            override fun afterTextChanged(s: Editable?) {
                //获取输入框的总输入字符个数
                val content = s.toString()
                mViewModel.setContent(content)
                mDataBinding.run {
                    // The 500 is only shown in the counter text. For example, 12 characters
                    // display as "12/500".
                    tvCount.text = "${content.length}/500"
                    updateButtonState()
                }
            }
        })

        mDataBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val content = s.toString()
                mViewModel.setPhone(content)
                // Called after setPhone so that the button reflects the new phone text together
                // with the current content.
                updateButtonState()
            }
        })

        // Uses the activity as the lifecycle owner, so results arrive only while this screen is
        // active.
        mViewModel.getSubmitResult().observe(this, onSubmitResult)
    }

    override fun initViews() {
        ImmersionBar.with(this)
            .titleBar(R.id.title_bar)
            .statusBarDarkFont(true)
            .init()

        findViewById<TextView>(R.id.tv_title).text = "我要反馈"
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(onBack)
        mDataBinding.btnSubmit.setOnClickListener(onSubmit)
    }
}
