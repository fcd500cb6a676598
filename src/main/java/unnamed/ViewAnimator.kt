/*
 * Runs endless property animations on views and keeps one AnimatorSet per view in a map. Each
 * start method builds and starts a set, then stores it, cancelling any set the view already had,
 * so a view runs one of these animations at a time. cancelAnimation and cancelAll stop sets and
 * remove them from the map, which holds each view until then.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.View

import java.util.HashMap

/**
 * 按钮动画管理器
 * 负责管理按钮的各种动画效果
 */
object ViewAnimator {
    // 存储正在运行的动画，用于取消时清理
    private val runningAnimations = HashMap<View, AnimatorSet>()

    /**
     * 创建呼吸动画（脉冲缩放）
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun startPulse(view: View) {
        val set = AnimatorSet()
        // Scales from 1 to 1.1 and back in 2000 ms per cycle, repeating until cancelled.
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f)
        scaleX.setDuration(2000)
        scaleY.setDuration(2000)
        scaleX.setRepeatCount(ValueAnimator.INFINITE)
        scaleY.setRepeatCount(ValueAnimator.INFINITE)
        set.playTogether(scaleX, scaleY)
        // The new set starts before the put below cancels the old one.
        set.start()

        // 保存到映射表，便于后续取消
        // A set still running on the view is cancelled.
        runningAnimations.put(view, set)?.cancel()
    }

    /**
     * 创建悬浮动画（浮动效果）
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun startHover(view: View?) {
        val set = AnimatorSet()
        // Rises 2 px, passes through rest, drops 2 px and returns, over 2000 ms.
        val translationY = ObjectAnimator.ofFloat(view, "translationY", 0f, -2f, 0f, 2f, 0f)
        translationY.setDuration(2000)
        translationY.setRepeatCount(ValueAnimator.INFINITE)
        set.play(translationY)
        set.start()
        // A null view is never stored, so the cancel methods cannot reach this set.
        if (view != null) runningAnimations.put(view, set)?.cancel()
    }

    /**
     * 创建抖动动画
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun startShake(view: View?, delay: Int) {
        val set = AnimatorSet()
        val rotation = ObjectAnimator.ofFloat(view, "rotation", -15f, 0f, 15f, 0f, -15f)
        rotation.setDuration(1000)
        // The delay, in milliseconds, comes once before the first swing; repeats follow with no
        // gap.
        rotation.setStartDelay(delay.toLong())
        rotation.setRepeatCount(ValueAnimator.INFINITE)
        set.play(rotation)
        set.start()
        if (view != null) runningAnimations.put(view, set)?.cancel()
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun startBounce(
        view: View,
        upDistance: Float = -10f,
        downDistance: Float = 10f
    ) {
        val set = AnimatorSet()
        // With the defaults the view rises 10 px, returns, sinks 10 px and returns, over 3000 ms.
        val translationY = ObjectAnimator.ofFloat(
            view, "translationY",
            0f, upDistance, 0f, downDistance, 0f
        )
        translationY.setDuration(3000)
        translationY.setRepeatCount(ValueAnimator.INFINITE)
        set.play(translationY)
        set.start()
        runningAnimations.put(view, set)?.cancel()
    }

    /**
     * 取消指定按钮的动画
     */
    fun cancelAnimation(view: View) {
        // Views with no stored set are skipped.
        if (runningAnimations.containsKey(view)) {
            runningAnimations[view]?.cancel()
            view.clearAnimation()
            runningAnimations.remove(view)
        }
    }

    /**
     * 取消所有动画并清理资源
     */
    fun cancelAll() {
        // 创建一个副本遍历，避免并发修改异常
        val viewsToCancel = runningAnimations.keys.toList()
        for (view in viewsToCancel) {
            runningAnimations[view]?.cancel()
            view.clearAnimation()
        }
        runningAnimations.clear()
    }
}
