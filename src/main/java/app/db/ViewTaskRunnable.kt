/*
 * When run with kind 10, detaches the view from its parent; other kinds, or a view whose parent
 * isn't a ViewGroup, do nothing.
 */
package app.db

import android.view.View
import android.view.ViewGroup

/** Runs after a view's animation (DispatchRunnable2 case 14): kind 10 takes the faded label away. */
class ViewTaskRunnable(val kind: Int, val view: View) : Runnable {
    override fun run() {
        if (kind == 10) (view.parent as? ViewGroup)?.removeView(view)
    }
}
