/*
 * Forwards each frame of a ValueAnimator to one kind of target, chosen by the integer kind given
 * at construction. Each branch casts both the target and the animated value, so the animator's
 * value type must match that branch.
 */
package adapter

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.guide.ProgramRowHolder
import app.guide.ProgressBadgeView
import app.zalleno.ui.vod.CatalogActivity
import app.dralebex.ScalingView
import chart.BarChartView

/**
 * The kind and the target must agree, or the first frame throws ClassCastException. Any kind
 * outside 0 to 6 falls to the BarChartView branch.
 */
internal class AnimationDispatcher(val kind: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> (target as TextView).scrollTo(animator.animatedValue as Int, 0)
            1 -> {
                val badge = target as ProgressBadgeView
                badge.shimmerOffset = animator.animatedValue as Float
                // Setting the field does not redraw on its own; invalidate schedules onDraw with
                // the new offset.
                badge.invalidate()
            }
            2 -> (target as ProgramRowHolder).setRowHeight(animator.animatedValue as Int)
            3 -> (target as LinearLayout).apply {
                layoutParams.height = animator.animatedValue as Int
                // A new layoutParams height takes effect only after the layout pass that
                // requestLayout asks for.
                requestLayout()
            }
            4 -> (target as View).scaleX = animator.animatedValue as Float
            5 -> (target as ScalingView).scaleX = animator.animatedValue as Float
            6 -> {
                val progress = animator.animatedValue as Float
                val activity = target as CatalogActivity
                // If no view exists for the focused category, nothing moves but the list is still
                // invalidated. At progress 1 the view turns 0.9 degrees and moves 0.8 × dpToPx(1)
                // pixels.
                activity.findCategoryView(activity.focusedCategory)?.let { view ->
                    view.rotation = 0.9f * progress
                    view.translationX = progress * activity.dpToPx(1) * 0.8f
                }
                activity.categoriesList.invalidate()
            }
            else -> (target as BarChartView).apply {
                // The nullable cast lets a null value through, and only the chart's dirtyRect is
                // redrawn.
                animatedValue = animator.animatedValue as Float?
                invalidate(dirtyRect)
            }
        }
    }
}
