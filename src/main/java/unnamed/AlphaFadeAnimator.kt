/*
 * Supplies one linear 300 ms animator that fades a view's alpha from the constructor's start value
 * up to fully opaque.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 *  渐显
 */
class AlphaFadeAnimator(private val startAlpha: Float = 0f) : AnimatorProvider {
    override fun createAnimators(view: View): Array<Animator> {
        // With the default start of 0f the view goes from invisible to opaque.
        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f).apply {
            duration = 300
            interpolator = LinearInterpolator()
        }
        return arrayOf(alphaAnimator)
    }

    companion object
}
