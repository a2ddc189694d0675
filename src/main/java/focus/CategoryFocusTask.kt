/*
 * A Runnable that, when posted, hands its layout manager, row position and activity to
 * CatalogActivity.focusCategoryRow.
 */
package focus

import androidx.recyclerview.widget.LinearLayoutManager
import app.zalleno.ui.vod.CatalogActivity

/** Focuses the category row at [position] once the list has scrolled to it (kind 3, CatalogActivity.focusCurrentCategory). */
class CategoryFocusTask(
    private val manager: LinearLayoutManager,
    private val position: Int,
    private val activity: CatalogActivity,
    private val kind: Int,
) : Runnable {
    /**
     * The last argument is always 0, whatever kind holds.
     */
    override fun run() = CatalogActivity.focusCategoryRow(manager, position, activity, 0)
}
