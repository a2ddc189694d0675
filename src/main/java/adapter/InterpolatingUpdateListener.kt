/*
 * Drives a ChannelListPanel from a ValueAnimator: each frame maps the animated fraction linearly
 * onto both ranges, then lays the panel out again.
 */
package adapter

import android.animation.ValueAnimator

class InterpolatingUpdateListener(
    private val column: ChannelListPanel,
    private val openFrom: Float,
    private val openTo: Float,
    private val expandFrom: Float,
    private val expandTo: Float,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        val p = it.animatedValue as Float
        // For example, openFrom 0, openTo 0.5 and p 0.4 give 0.2.
        column.openFraction = (openTo - openFrom) * p + openFrom
        column.expandFraction = (expandTo - expandFrom) * p + expandFrom
        column.applyLayout()
    }
}
