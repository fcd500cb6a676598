/*
 * Binds medal rows in one of three states: received, claimable, or not yet reached. The mode picks
 * where progress comes from: mode 1 reads video progress split by row position, mode 2 reads
 * points, mode 3 counts every item not yet received as reached, and other modes never do.
 * Claimable rows start a pulse on their fl view and record it in clickableViews, so stopAnimations
 * can cancel them all later. Because holders are reused, convert first cancels the row's own
 * pulse.
 */
package unnamed

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.jallenia.video.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.MedalBean

class MedalAdapter(
    data: MutableList<MedalBean>,
    private val mode: Int,
    private val defaultValue: Boolean = false
) : BaseQuickAdapter<MedalBean, BaseViewHolder>(R.layout.item_medal, data) {
    /**
     * Collects every animated view so stopAnimations can end them; a rebound holder is kept once.
     */
    private var clickableViews = mutableSetOf<View>()
    /**
     * Registering btn_action lets the base adapter pass its clicks to the child-click listener;
     * the button is disabled once an item is received.
     */
    init {
        addChildClickViewIds(R.id.btn_action)
    }

    /**
     * Used only in mode 3: row 0 is claimable when defaultValue is set, row 1 only when the user
     * is logged in, and any other row always.
     */
    private fun canReceiveAt(position: Int): Boolean {
        return when (position) {
            0 -> defaultValue
            1 -> UserInfoStore.isLoggedIn()
            else -> true
        }
    }

    /**
     * Called only for rows not yet reached; it reads the same source as isProgressReached, so the
     * bar agrees with the chosen state.
     */
    private fun bindProgress(helper: BaseViewHolder, maxProgress: Int){
        val currentProgress = when (mode) {
            1 -> {
                // Rows 0 through 6 follow early progress, and rows from 7 on follow late progress.
                if (helper.absoluteAdapterPosition <= 6) {
                    VideoPackageStore.getEarlyProgress()
                } else {
                    VideoPackageStore.getLateProgress()
                }
            }
            2 -> {
                PointInfoStore.pointInfo.point
            }
            else -> {
                // Unknown modes show an empty bar, for example 0/10.
                0
            }
        }
        val progressBar = helper.getView<ProgressBar>(R.id.progressBar)
        progressBar.max = maxProgress
        progressBar.progress = currentProgress
        // Shows current over max, so 3 points of 10 reads "3/10".
        helper.setText(R.id.tv_progress, "$currentProgress" + "/" + "${maxProgress}")
    }

    private fun isProgressReached(maxProgress: Int, absoluteAdapterPosition: Int):Boolean{
        return when (mode) {
            1 -> {
                if (absoluteAdapterPosition <= 6) {
                    VideoPackageStore.getEarlyProgress() >= maxProgress
                } else {
                    VideoPackageStore.getLateProgress() >= maxProgress
                }
            }

            2 -> {
                PointInfoStore.pointInfo.point >= maxProgress
            }

            // Mode 3 never shows progress, because every item not yet received lands in the
            // claimable branch.
            3 -> {
                true
            }
            else -> {
                false
            }
        }
    }

    fun stopAnimations() {
        clickableViews.forEach { ViewAnimator.cancelAnimation(it) }
    }

    override fun convert(helper: BaseViewHolder, item: MedalBean) {
        val tvBtn = helper.getView<TextView>(R.id.btn_action)
        // A reused row stops the attention animation of the item it showed before.
        ViewAnimator.cancelAnimation(helper.getView(R.id.fl))
        helper.setText(R.id.tv_title, item.title)
        // The reward points are converted by CoinConverter before the coin suffix is appended.
        helper.setText(R.id.tv_money, "+"+ CoinConverter.calcAmount(item.rewardPoint) +"金币")
        // Branch order matters: a received item shows as received even when its progress is also
        // reached.
        when {
            // 已领取
            item.receiveStatus == 1 -> {
                Glide.with(context)
                    .load(item.icon)
                    .into(helper.getView<ImageView>(R.id.iv_icon))
                ViewUtils.hide(helper.getView(R.id.iv_icon_grey))
                ViewUtils.show(tvBtn)
                helper.setEnabled(R.id.btn_action, false)
                helper.setTextColorRes(R.id.btn_action, R.color.white)
                helper.setText(R.id.btn_action, "已领取")
            }

            // 可领取
            isProgressReached(item.maxProgress, helper.absoluteAdapterPosition) -> {
                Glide.with(context)
                    .load(item.icon)
                    .into(helper.getView<ImageView>(R.id.iv_icon))
                ViewUtils.hide(helper.getView(R.id.iv_icon_grey))
               ViewUtils.show(tvBtn)
                helper.setEnabled(R.id.btn_action, true)
                helper.setTextColor(R.id.btn_action, Color.parseColor("#7A5D00"))
                helper.setText(R.id.btn_action, "可领取")

                when (mode) {
                    3 -> {
                        // In mode 3 the button stays enabled for rows that canReceiveAt rejects;
                        // only the pulse is skipped.
                        if (canReceiveAt(helper.absoluteAdapterPosition)) {
                            clickableViews.add(helper.getView(R.id.fl))
                            ViewAnimator.startPulse(helper.getView(R.id.fl))
                        }
                    }

                    else -> {
                        clickableViews.add(helper.getView(R.id.fl))
                        ViewAnimator.startPulse(helper.getView(R.id.fl))
                    }
                }
            }

            // 未达标
            else -> {
                Glide.with(context)
                    .load(item.iconGrey)
                    .into(helper.getView<ImageView>(R.id.iv_icon))
                // The grey overlay stays visible and the button is hidden, so only the progress
                // bar and its text show the state.
                ViewUtils.show(helper.getView(R.id.iv_icon_grey))
                ViewUtils.hide(tvBtn)
                bindProgress(helper,item.maxProgress)
            }
        }
    }
}
