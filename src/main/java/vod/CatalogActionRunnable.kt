/*
 * Runs one of several focus actions on a CatalogActivity, chosen by the integer action given at
 * construction; codes 0 to 6 have their own branches and any other value takes the else branch.
 * Each branch reads the activity's state when run() executes, so the focus area, finishing flag
 * and loaded categories are checked then, not when the runnable is built.
 */
package vod

import androidx.recyclerview.widget.GridLayoutManager
import app.zalleno.ui.vod.CatalogActivity

class CatalogActionRunnable(val activity: CatalogActivity, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            // Focus the first completely visible grid item, else the grid's first child
            0 -> {
                val manager = activity.grid.layoutManager as GridLayoutManager
                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible;
                // takeIf turns that into null so the fallback below is used.
                val position = manager.findFirstCompletelyVisibleItemPosition().takeIf { it >= 0 }
                // If no position was found or its view holder isn't bound, the grid's first child
                // is used instead; on an empty grid this is null and nothing gets focus.
                val itemView = position?.let { activity.grid.findViewHolderForAdapterPosition(it)?.itemView } ?: activity.grid.getChildAt(0)
                itemView?.requestFocus()
            }
            1 -> activity.focusGridItem()
            2 -> activity.focusCategories()
            3 -> {
                if (activity.focusArea == FocusArea.CATEGORIES) {
                    activity.focusCategories()
                }
            }
            4 -> {
                // Only switches while focus is still on the menu and the activity isn't finishing.
                if (activity.focusArea == FocusArea.MENU && !activity.isFinishing) {
                    activity.switchFocusArea(FocusArea.CATEGORIES)
                }
            }
            // Refocus the selected category if it lost focus
            5 -> {
                val view = activity.findCategoryView(activity.selectedCategory)
                if (view != null && !view.hasFocus()) {
                    view.requestFocus()
                }
            }
            6 -> {
                if (activity.selectedCategory == null) {
                    // With no category selected, clearing the animator turns off item animations
                    // on the category list.
                    activity.categoriesList.itemAnimator = null
                }
            }
            // Move from MENU to CATEGORIES, or defer it until categories are loaded
            else -> {
                if (activity.focusArea == FocusArea.MENU && !activity.isFinishing) {
                    // A null categories list means they aren't loaded yet, so the pending flag
                    // records the request instead of switching now.
                    if (activity.categories == null) {
                        activity.pendingCategoriesFocus = true
                    } else {
                        activity.switchFocusArea(FocusArea.CATEGORIES)
                    }
                }
            }
        }
    }

}
