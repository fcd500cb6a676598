package unnamed

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    /**
     * 隐藏视图（不占用空间）
     * @param view 目标视图
     */
    fun hide(view: View) {
        // GONE removes the view from layout, so siblings move into its space.
        view.visibility = View.GONE
    }

    /**
     * 显示视图
     * @param view 目标视图
     */
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * 根据条件设置视图可见性
     * @param view 目标视图
     * @param visible 是否可见，为false时隐藏（不占用空间）
     */
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 将视图设置为不可见（占用空间）
     * @param view 目标视图
     */
    fun makeInvisible(view: View) {
        // Keeps the view's measured space, so the layout does not shift.
        view.visibility = View.INVISIBLE
    }

    /**
     * 检查视图是否可见
     * @param view 目标视图
     * @return 是否可见
     */
    fun isVisible(view: View): Boolean {
        // Returns false for both INVISIBLE and GONE, and ignores whether parent views are visible.
        return view.visibility == View.VISIBLE
    }

    /**
     * 设置视图的上边距
     * @param view 目标视图，其布局参数须为 MarginLayoutParams
     * @param margin 上边距（px）
     */
    fun setTopMargin(view: View, margin: Int) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = margin
        view.layoutParams = params
    }

    /**
     * 从父容器中移除视图
     * @param view 要移除的视图
     */
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * 拦截视图的触摸事件
     * @param view 目标视图
     */
    fun blockTouch(view: View) {
        // Replaces any existing touch listener; consuming every event means taps never reach this
        // view's click handling.
        view.setOnTouchListener(touchBlocker)
    }

    /**
     * 触摸事件拦截器
     */
    private val touchBlocker = View.OnTouchListener { _, _ ->
        true // 消费事件，阻止继续传递
    }
}
