/*
 * Sets a click listener that ignores repeat clicks on one view within delay ms, using a single
 * ClickRecord shared by every view. A click on a different view always runs its action.
 */
package unnamed

import android.view.View

/**
 * 防抖点击事件扩展函数
 * @param delay 防抖延迟时间，默认2000ms
 * @param clickAction 点击事件回调
 */
fun View.clickDelay(
    delay: Long = 2000,
    clickAction: (View) -> Unit
) {
    setOnClickListener { view ->
        val controller = ClickRecord

        if (this.hashCode() != controller.lastViewHash) {
            controller.lastViewHash = this.hashCode()
            controller.lastClickTime = System.currentTimeMillis()
            clickAction.invoke(view)
        } else if (System.currentTimeMillis() - controller.lastClickTime > delay) {
            controller.lastClickTime = System.currentTimeMillis()
            clickAction.invoke(view)
        }
    }
}
