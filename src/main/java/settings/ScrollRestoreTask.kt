/*
 * The Runnable reads the shared Ref holders only when it runs, so it uses values written after
 * construction.
 */
package settings

import androidx.recyclerview.widget.LinearLayoutManager
import app.db.DispatchRunnable2
import app.zalleno.ui.settings.SettingsActivity
import kotlin.jvm.internal.Ref

/**
 * The settings list's scroll restore after a rebuild (case 2 of app.db.DispatchRunnable, which
 * stays out of the build): scrolls to [target], with [offset] when one was saved, then posts the
 * focus step (DispatchRunnable2 case 26).
 */
class ScrollRestoreTask(
    private val activity: SettingsActivity,
    private val offset: Ref.ObjectRef<Int?>,
    private val target: Ref.IntRef,
) : Runnable {
    override fun run() {
        val manager = activity.list.layoutManager as LinearLayoutManager
        val px = offset.element
        // With an offset, the target row is placed that many pixels below the list's top: target
        // 12 with 48 puts row 12 at 48 px. Without one, scrollToPosition only brings the row into
        // view.
        if (px != null) manager.scrollToPositionWithOffset(target.element, px) else activity.list.scrollToPosition(target.element)
        activity.list.post(DispatchRunnable2(activity, 26, target))
    }
}
