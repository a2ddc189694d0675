/*
 * Forwards ValueAnimator frames to the home activity. Kind 0 drives syncScroll with an Int value,
 * kind 1 sets the fade progress, and any other kind nudges the active search indicator.
 */
package app.guide

import android.animation.ValueAnimator
import app.zalleno.ui.home.HomeActivity

// One listener for three animations; kind selects which one is driven
internal class HomeAnimatorListener(val activity: HomeActivity, val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (kind) {
            0 -> activity.syncScroll(valueAnimator.animatedValue as Int, true)
            1 -> {
                val alpha = (valueAnimator.getAnimatedValue() as Float).toFloat()
                activity.setFadeProgress(alpha)
            }
            else -> {
                val factor = (valueAnimator.getAnimatedValue() as Float).toFloat()
                val iv = activity.indicatorFor(activity.activeSearch)
                if (iv != null) {
                    // At factor 1 the indicator turns 0.9 degrees and moves 0.8 dp to the right.
                    // For example, if dpToPx(1) is 2, it moves 1.6 px.
                    iv.rotation = 0.9f * factor
                    iv.translationX = factor * activity.dpToPx(1) * 0.8f
                }

                activity.groupsList.invalidate()
            }
        }
    }
}
