/*
 * Fits the panel's tagged child views into the container's height by shrinking the container's top
 * margin and each item's bottom margin and height, or runs the panel's own layout when mode is 0.
 * The first pass stores the container's top margin in the panel as a baseline that later passes
 * restore once the items fit again.
 */
package adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class MarginAdjuster(
    val panel: ChannelListPanel,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> panel.applyLayout()

            else -> {

                val container = panel.container
                val lp = container.layoutParams as? ViewGroup.MarginLayoutParams ?: return
                // A negative value means no baseline is stored yet, so the current top margin
                // becomes the one to restore when there is room.
                if (panel.lastFocusIndex < 0) {
                    panel.lastFocusIndex = lp.topMargin
                }
                val focusedItems = ArrayList<View>()
                for (index in 0 until container.childCount) {
                    container.getChildAt(index).takeIf { it.tag != null }?.let(focusedItems::add)
                }
                // Before the container is measured its height is 0, so sizing waits for a later
                // run, though the baseline is already kept.
                if (container.height == 0 || focusedItems.isEmpty()) {
                    return
                }

                val containerHeight = container.height
                val dividerHeight = panel.divider?.let { divider ->
                    val dividerMargins = divider.layoutParams as ViewGroup.MarginLayoutParams
                    dividerMargins.height + dividerMargins.topMargin + dividerMargins.bottomMargin
                } ?: 0

                // Adding back the current top margin gives the same total space whatever margin an
                // earlier pass set.
                val occupiedHeight = containerHeight + lp.topMargin
                val focusedTopMargin = panel.lastFocusIndex
                var itemHeight = panel.dpToPx(40)
                var itemMargin = panel.dpToPx(8)
                val requiredHeight = (itemHeight + itemMargin) * focusedItems.size + dividerHeight

                // With four tagged items and no divider, the default sizes need 4 × (40 + 8) dp;
                // if that exceeds the space below the baseline margin, the margin is capped at 40
                // dp and items shrink to 1 dp margin, then to 30 dp height.
                if (requiredHeight > occupiedHeight - focusedTopMargin) {
                    var testTopMargin = minOf(panel.lastFocusIndex, panel.dpToPx(40))
                    // Shrink the item margin first, then the item height, until the items fit or reach their minimum
                    while ((itemHeight + itemMargin) * focusedItems.size + dividerHeight > occupiedHeight - testTopMargin &&
                        (itemHeight > panel.dpToPx(30) || itemMargin > panel.dpToPx(1))
                    ) {
                        if (itemMargin > panel.dpToPx(1)) {
                            itemMargin -= panel.dpToPx(1)
                        } else {
                            itemHeight -= panel.dpToPx(1)
                        }
                    }

                    // Items already sit at their minimum here, so only a smaller top margin, at
                    // most 16 dp, can win more room.
                    if ((itemHeight + itemMargin) * focusedItems.size + dividerHeight > occupiedHeight - testTopMargin) {
                        testTopMargin = minOf(panel.lastFocusIndex, panel.dpToPx(16))
                        if (lp.topMargin != testTopMargin) {
                            lp.topMargin = testTopMargin
                            container.layoutParams = lp
                        }
                    } else if (lp.topMargin != testTopMargin) {
                        lp.topMargin = testTopMargin
                        container.layoutParams = lp
                    }
                } else if (lp.topMargin != focusedTopMargin) {
                    lp.topMargin = focusedTopMargin
                    container.layoutParams = lp
                }

                for (item in focusedItems) {
                    val itemLp = item.layoutParams as LinearLayout.LayoutParams
                    // Assigning layoutParams requests a new layout, so this happens only for items
                    // whose size changed.
                    if (itemLp.height != itemHeight || itemLp.bottomMargin != itemMargin) {
                        itemLp.height = itemHeight
                        itemLp.bottomMargin = itemMargin
                        item.layoutParams = itemLp
                    }
                }
            }
        }
    }
}
