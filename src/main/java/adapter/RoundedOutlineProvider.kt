/*
 * Supplies a view's outline as a rounded rectangle of the given radius. For kind 1 the rectangle
 * is widened past the view's end edge, so the two corners on that side lie outside the view and
 * only the start corners show rounded.
 */
package adapter

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounded-rectangle outline with a fixed [radius] in px. Kind 0 rounds all four corners (catalogue
 * items); kind 1 is a side panel flush with the screen's end edge, so only its start corners are
 * rounded (the track dialog).
 */
class RoundedOutlineProvider(private val kind: Int, private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // The widening is the radius plus one pixel, so the curve lies wholly beyond the edge:
        // radius 12f gives extra 13.
        val extra = if (kind == 1) radius.toInt() + 1 else 0
        // In a right-to-left layout the end edge is on the left, so the rectangle starts at -extra
        // instead of growing beyond the right side.
        if (kind == 1 && view.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outline.setRoundRect(-extra, 0, view.width, view.height, radius)
        } else {
            outline.setRoundRect(0, 0, view.width + extra, view.height, radius)
        }
    }
}
