/*
 * Routes key events from a view to one of five screen-specific behaviours chosen by mode, casting
 * the stored callback and data object to the types that branch expects. Mode 0 serves a ScrollView
 * holding a TextView, 1 a recordings row, 2 the search screen's key grid, 3 a catalog category
 * row, and every other mode a series season row. Returning true consumes the event; false leaves
 * it to the view's own handling and focus search. Key codes are Android KeyEvent constants: 19 to
 * 22 the D-pad directions, 23 and 66 centre and enter, 82 menu; action 0 is down and 1 is up.
 */
package app.dralebex;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zalleno.ui.recordings.RecordingsActivity;
import app.zalleno.ui.search.SearchActivity;
import app.zalleno.ui.vod.CatalogActivity;
import app.zalleno.ui.vod.SeriesDetailActivity;

import java.util.List;

import recordings.OpenDayResult;
import recordings.OpenItemResult;
import recordings.RecordingViewHolder;
import search.SuggestionCell;
import vod.CatalogMode;
import vod.CategoryViewHolder;
import vod.SeasonViewHolder;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.DefaultItemAnimator;

public final class KeyHandler implements View.OnKeyListener {
    /**
     * Fixed at construction; it selects the branch and so the concrete types view and data must
     * have, and a mismatched pair fails with ClassCastException on the first key event.
     */
    public final int mode;
    /**
     * Typed as KeyEvent.Callback so the same field can hold either a View such as the ScrollView
     * or an Activity.
     */
    public final KeyEvent.Callback view;
    /**
     * The branch's companion object: a TextView, a view holder or a SuggestionCell depending on
     * mode.
     */
    public final Object data;

    public KeyHandler(KeyEvent.Callback callback, Object data, int mode) {
        this.mode = mode;
        this.view = callback;
        this.data = data;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // handled starts true and is cleared where a branch passes the key on; consumed is the
        // final return value for modes 0, 1, 2 and the default, while mode 3 always returns
        // directly.
        boolean handled = true;
        Object obj = this.data;
        boolean consumed = false;
        KeyEvent.Callback view = this.view;
        switch (this.mode) {
            case 0:
                // Only key-down events are looked at, and only while the ScrollView itself holds
                // focus; once focus is inside it, this branch consumes nothing.
                if (event.getAction() == 0 && ((ScrollView) view).isFocused()) {
                    switch (keyCode) {
                        case 19:
                        case 20:
                            Rect rect = new Rect();
                            TextView text = (TextView) obj;
                            // The TextView counts as fully visible only when it has a visible rect
                            // whose height equals its whole height; a partly clipped text keeps
                            // the key with the ScrollView.
                            if (!text.getLocalVisibleRect(rect) || rect.height() != text.getHeight()) {
                                ScrollView scrollView = (ScrollView) view;
                                // Let the ScrollView handle the key while it can still scroll that way
                                if (scrollView.canScrollVertically(keyCode == 19 ? -1 : 1)) {
                                    handled = false;
                                }
                                // When the ScrollView cannot scroll that way, handled stays true
                                // and the key is swallowed, so no focus search runs.
                                consumed = handled;
                                break;
                            } else {
                                // Fully visible text takes focus, and consuming the key stops the
                                // default focus move from overriding that request.
                                text.requestFocus();
                                consumed = handled;
                                break;
                            }
                        // Left and right are always swallowed in this state, so focus search never
                        // moves sideways out of the ScrollView.
                        case 21:
                        case 22:
                            consumed = handled;
                            break;
                    }
                }
                break;
            case 1:
                // Reacts only to a menu key press while the activity's selecting flag is false.
                if (event.getAction() != 0 || keyCode != 82 || ((RecordingsActivity) view).selecting) {
                    return false;
                }
                RecordingsActivity recordingsActivity = (RecordingsActivity) view;
                RecordingViewHolder recordingViewHolder = (RecordingViewHolder) obj;
                // The holder's position and the current latestResult are passed to getOrNull. Only the
                // two result types below open a menu; any other value leaves the key unconsumed.
                Object result = CollectionsKt.getOrNull((List) recordingsActivity.latestResult, recordingViewHolder.getBindingAdapterPosition());
                // getOrNull gives null for an index outside the list, such as the -1 a holder
                // reports when no longer bound, so such a row also ends up unconsumed.
                if (result instanceof OpenItemResult) {
                    recordingsActivity.showOptions(((OpenItemResult) result).item);
                } else if (result instanceof OpenDayResult) {
                    recordingsActivity.showErrorOptions(((OpenDayResult) result).item);
                } else {
                    return false;
                }
                consumed = true;
                break;
            case 2:
                // Key-up events pass through; each of the four direction keys is consumed on
                // key-down even when no target cell exists, so focus search never leaves the grid
                // on its own.
                if (event.getAction() != 0) {
                    return false;
                }
                SearchActivity searchActivity = (SearchActivity) view;
                SuggestionCell suggestionCell = (SuggestionCell) obj;
                // Vertical moves below use the activity's keyRowCount as the column to look in,
                // and horizontal moves update it, so the grid remembers a column across rows.
                int col = suggestionCell.column;
                int index = suggestionCell.row;
                switch (keyCode) {
                    case 19:
                        // Up from row 0 has no row above and does nothing, yet the key is still
                        // consumed.
                        if (index > 0) {
                            // For example, after moving right onto a cell starting at column 3, up
                            // and down search the neighbouring row at column 3 rather than at this
                            // cell's own column.
                            SuggestionCell targetCell = searchActivity.findKeyAt(index - 1, searchActivity.keyRowCount);
                            if (targetCell != null) {
                                targetCell.view.requestFocus();
                            }
                        }
                        consumed = true;
                        break;
                    case 20:
                        // keyCount bounds the rows: from the last row, down moves focus to the
                        // first child of the suggestions group instead of a key.
                        if (index < searchActivity.keyCount - 1) {
                            SuggestionCell targetCell2 = searchActivity.findKeyAt(index + 1, searchActivity.keyRowCount);
                            if (targetCell2 != null) {
                                targetCell2.view.requestFocus();
                            }
                        } else {
                            ViewGroup secondSuggestions = searchActivity.suggestions;
                            // suggestions is a late-initialized property, so reading it before it
                            // is set throws UninitializedPropertyAccessException.
                            if (secondSuggestions == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("suggestions");
                                throw null;
                            }
                            View suggestion = secondSuggestions.getChildAt(0);
                            if (suggestion != null) {
                                suggestion.requestFocus();
                            }
                        }
                        consumed = true;
                        break;
                    case 21:
                        // From column 0, left calls expandNavRail instead of looking for a cell.
                        if (col == 0) {
                            searchActivity.expandNavRail();
                            consumed = true;
                            break;
                        } else {
                            // The remembered column is taken from the cell that was found, not
                            // from col - 1.
                            SuggestionCell targetCell3 = searchActivity.findKeyAt(index, col - 1);
                            if (targetCell3 != null) {
                                searchActivity.keyRowCount = targetCell3.column;
                                targetCell3.view.requestFocus();
                            }
                            consumed = true;
                            break;
                        }
                    case 22:
                        // Right steps past this cell's whole span, so a wide key is left in one
                        // press; column 2 with span 3 gives 5, while column 4 with span 2 gives 6,
                        // which moves focus to the first result.
                        int nextCol = col + suggestionCell.span;
                        if (nextCol >= 6) {
                            searchActivity.focusFirstResult();
                            consumed = true;
                            break;
                        } else {
                            SuggestionCell targetCell4 = searchActivity.findKeyAt(index, nextCol);
                            if (targetCell4 != null) {
                                searchActivity.keyRowCount = targetCell4.column;
                                targetCell4.view.requestFocus();
                            }
                            consumed = true;
                            break;
                        }
                }
                break;
            case 3:
                // Every path of this branch returns directly, so consumed is never used here.
                CatalogActivity catalogActivity = (CatalogActivity) view;
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) obj;
                if (keyCode == 23 || keyCode == 66) {
                    // Holding the select key opens the category menu
                    if (event.getAction() == 0 && event.getRepeatCount() > 0) {
                        // pendingRefresh blocks a second menu while the key keeps repeating and
                        // marks the coming release to be swallowed; while a category is focused no
                        // menu opens, but the repeat is still consumed.
                        if (!catalogActivity.pendingRefresh && catalogActivity.focusedCategory == null) {
                            catalogActivity.pendingRefresh = true;
                            // cancelLongPress stops the view's pending long-press handling, so
                            // only the category menu reacts to the hold.
                            v.cancelLongPress();
                            int pos = categoryViewHolder.getBindingAdapterPosition();
                            CatalogActivity.showCategoryMenu(catalogActivity, pos);
                        }
                        return true;
                    }
                    // The release that ends a menu-opening hold is consumed and the pressed state
                    // cleared, so the view's own key handling never sees it.
                    if (event.getAction() == 1 && catalogActivity.pendingRefresh) {
                        catalogActivity.pendingRefresh = false;
                        v.setPressed(false);
                        return true;
                    }
                }
                // With a category focused, an up or down release is consumed, and the animator is
                // only installed when the list currently has none, so an existing one is kept.
                boolean vertical = keyCode == 19 || keyCode == 20;
                if (catalogActivity.focusedCategory != null && vertical && event.getAction() == 1) {
                    if (catalogActivity.focusedCategory != null) {
                        RecyclerView recyclerView = catalogActivity.categoriesList;
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("categoriesList");
                            throw null;
                        }
                        if (recyclerView.getItemAnimator() == null) {
                            RecyclerView listView = catalogActivity.categoriesList;
                            if (listView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("categoriesList");
                                throw null;
                            }
                            DefaultItemAnimator animator = new DefaultItemAnimator();
                            animator.setMoveDuration(170L);
                            animator.setSupportsChangeAnimations(false);
                            listView.setItemAnimator(animator);
                        }
                    }
                    return true;
                }
                if (event.getAction() == 0) {
                    // With a category focused, up and down call moveCategoryBy with a step of -1
                    // or 1 plus the repeat count, and left and right are swallowed so focus stays
                    // on that row.
                    if (catalogActivity.focusedCategory != null) {
                        switch (keyCode) {
                            case 19:
                                CatalogActivity.moveCategoryBy(catalogActivity, -1, event.getRepeatCount());
                                return true;
                            case 20:
                                CatalogActivity.moveCategoryBy(catalogActivity, 1, event.getRepeatCount());
                                return true;
                            case 21:
                            case 22:
                                return true;
                            default:
                                break;
                        }
                    } else {
                        switch (keyCode) {
                            case 19:
                                // Without a focused category, up on the first row and down on the
                                // last are consumed so focus cannot leave the list at either end;
                                // other positions fall through to false and the RecyclerView moves
                                // focus.
                                if (categoryViewHolder.getBindingAdapterPosition() == 0) {
                                    return true;
                                }
                                break;
                            case 20:
                                if (categoryViewHolder.getBindingAdapterPosition() == ((List) catalogActivity.categories).size() - 1) {
                                    return true;
                                }
                                break;
                            case 21:
                                // Left switches the screen to CatalogMode.MENU and right opens the
                                // category, both consuming the key.
                                catalogActivity.setScreen(CatalogMode.MENU);
                                return true;
                            case 22:
                                categoryViewHolder.openCategory();
                                return true;
                            default:
                                break;
                        }
                    }
                }
                // Any other key-down and every key-up not handled above is left to the view.
                return false;
            default:
                // Any mode other than 0 to 3 lands here; key-up events are never consumed in this
                // branch.
                if (event.getAction() == 0) {
                    SeriesDetailActivity seriesDetailActivity = (SeriesDetailActivity) view;
                    SeasonViewHolder seasonViewHolder = (SeasonViewHolder) obj;
                    switch (keyCode) {
                        case 19:
                            // Up on the first season calls moveFocusUp; on other rows handled is
                            // cleared so the list moves focus itself.
                            if (seasonViewHolder.getBindingAdapterPosition() == 0) {
                                SeriesDetailActivity.moveFocusUp(seriesDetailActivity);
                                break;
                            }
                            handled = false;
                            break;
                        case 20:
                            // Down on the last season is consumed with no action, keeping focus in
                            // the list; left is always consumed the same way.
                            if (seasonViewHolder.getBindingAdapterPosition() == ((List) seriesDetailActivity.seasons).size() - 1) {
                                break;
                            }
                            handled = false;
                            break;
                        case 21:
                            break;
                        case 22:
                            // Right always calls moveFocusRight, whatever the row's position.
                            SeriesDetailActivity.moveFocusRight(seriesDetailActivity);
                            break;
                        default:
                            handled = false;
                            break;
                    }
                    // Keys outside the four directions cleared handled above, so they return false
                    // and pass through.
                    consumed = handled;
                }
                break;
        }
        return consumed;
    }
}
