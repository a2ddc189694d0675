/*
 * Listens for layout passes of a view and, only for kind 0, asks ChannelListPanel to apply its
 * layout again when the width or height differs from the previous pass; a pure move that keeps the
 * size is ignored.
 */
package adapter

import android.view.View

/** The rail's root changed size (kind 0): its clip and background follow the new bounds. */
class LayoutChangeListener(val kind: Int, val panel: ChannelListPanel) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Sizes are compared as right - left and bottom - top, so a move from left 0, right 100 to
        // left 10, right 110 keeps the width at 100 and triggers nothing.
        if (kind == 0 && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) panel.applyLayout()
    }
}
