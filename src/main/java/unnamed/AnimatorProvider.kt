package unnamed

import android.animation.Animator
import android.view.View

/**
 * 动画接口
 */
interface AnimatorProvider {
    /**
     * 动画集合
     */
    fun createAnimators(view: View): Array<Animator>
}
