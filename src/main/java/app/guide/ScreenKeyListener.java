/*
 * Serves as one key listener for three screens, with kind selecting home group rows (0), search
 * result cells (1) or series episode rows (any other value); returning true consumes the key and
 * stops the view's default handling and focus movement. For group rows it separates a held select
 * key, which opens the group menu, from ordinary presses. It also handles up and down while
 * activeSearch is set, wraparound at both list ends, left to the menu and right into the guide.
 * The active flag it checks is also set by the long-click listener.
 */
package app.guide;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;
import app.db.DispatchRunnable2;
import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.search.SearchActivity;
import app.zalleno.ui.vod.SeriesDetailActivity;
import search.SearchPagerAdapter;
import vod.SeriesAdapter;
import vod.SeriesViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.List;

public final class ScreenKeyListener implements View.OnKeyListener {
    public final int kind;
    public final Object screen;
    public final Object state;
    public final Adapter extra;

    public ScreenKeyListener(Object screen, Object state, Adapter extra, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.state = state;
        this.extra = extra;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        Adapter extra = this.extra;
        Object state = this.state;
        Object screen = this.screen;
        // Stays false for unhandled keys so they fall through to the framework's default handling.
        boolean consumed = false;
        switch (kind) {
            case 0: {
                HomeActivity activity = (HomeActivity) screen;
                GroupViewHolder holder = (GroupViewHolder) state;
                boolean modeKey = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
                if (modeKey) {
                    int action = event.getAction();
                    int KEYCODE_ENTERAction = KeyEvent.ACTION_DOWN;
                    // A held select key opens the group menu once, like a long press
                    if (action == KEYCODE_ENTERAction && event.getRepeatCount() > 0) {
                        if (!activity.active && activity.activeSearch == null) {
                            activity.active = true;
                            view.cancelLongPress();
                            activity.showGroupMenu(holder.getAdapterPosition(), true);
                        }
                        return true;
                    } else if (event.getAction() == KeyEvent.ACTION_UP && activity.active) {
                        activity.active = false;
                        view.setPressed(false);
                        return true;
                    }
                }

                boolean verticalKey = keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
                // While activeSearch is set, releasing up or down installs a DefaultItemAnimator
                // with 170 ms moves and no change animations if groupsList has none; these
                // releases are always consumed.
                if (activity.activeSearch != null && verticalKey && event.getAction() == KeyEvent.ACTION_UP) {
                    boolean needsAnimator = activity.activeSearch != null;
                    if (needsAnimator) {
                        RecyclerView groupsList = activity.groupsList;
                        if (groupsList.getItemAnimator() == null) {
                            RecyclerView animatedList = activity.groupsList;
                            DefaultItemAnimator quickAnimator = new DefaultItemAnimator();
                            quickAnimator.setMoveDuration(170L);
                            quickAnimator.setSupportsChangeAnimations(false);
                            animatedList.setItemAnimator(quickAnimator);
                        }

                    }
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (activity.activeSearch != null) {
                                // While activeSearch is set, each up or down press, repeats
                                // included, is passed to moveGroupItem with its direction and
                                // repeat count and consumed.
                                HomeActivity.moveGroupItem(activity, -1, event.getRepeatCount());
                                return true;
                            }
                            // Up is consumed only on the first row, and only the initial press
                            // wraps: with 5 groups, position 0 calls scrollGroupToTop(activity,
                            // 4). With a single group the key is consumed without wrapping; on
                            // other rows false lets focus move normally.
                            consumed = holder.getAdapterPosition() == 0;
                            if (consumed && event.getRepeatCount() == 0 && activity.groups.size() > 1) {
                                HomeActivity.scrollGroupToTop(activity, activity.groups.size() - 1);
                            }
                            return consumed;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (activity.activeSearch != null) {
                                HomeActivity.moveGroupItem(activity, 1, event.getRepeatCount());
                                return true;
                            }
                            // Mirrors the up case: down on the last row, for example position 4 of
                            // 5, wraps to position 0.
                            consumed = holder.getAdapterPosition() == activity.groups.size() - 1;
                            if (consumed && event.getRepeatCount() == 0 && activity.groups.size() > 1) {
                                HomeActivity.scrollGroupToTop(activity, 0);
                            }
                            return consumed;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (activity.activeSearch != null) {
                                return true;
                            }
                            // Left switches to MENU unless activeSearch is set, and is consumed in
                            // both cases.
                            activity.switchMode(ViewMode.MENU);
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (activity.activeSearch == null) {
                                // Cancels the debounced dispatch from the focus listener so it
                                // cannot fire after the mode change. A locked group only shows the
                                // dialog; a null group skips tuning but still switches to GUIDE.
                                activity.uiHandler.removeCallbacks((DispatchRunnable2) ((IpmRepository) extra).dispatch);
                                List groups = activity.groups;
                                ChannelGroup group = (ChannelGroup) CollectionsKt.getOrNull(groups, holder.getAdapterPosition());
                                if (group != null && group.locked) {
                                    HomeActivity.showUnavailableDialog(activity, group);
                                    return true;
                                }

                                if (group != null) {
                                    activity.tuneTo(group.key, false);
                                }

                                activity.switchMode(ViewMode.GUIDE);
                                return true;
                            }

                            return true;
                    }
                }

                return consumed;
            }
            case 1: {
                // In this branch screen holds the row's ViewHolder and state the SearchActivity,
                // the reverse of kind 0's roles.
                boolean y = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int pos = ((ViewHolder) screen).getAdapterPosition();
                    SearchActivity activity = (SearchActivity) state;
                    SearchPagerAdapter gridAdapter = (SearchPagerAdapter) extra;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            y = true;
                            // Up and down are always consumed and handed to focusAdjacentResult
                            // with the grid's column count and a direction of -1 or +1.
                            SearchActivity.focusAdjacentResult(activity, gridAdapter.columns, -1, view);
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            y = true;
                            SearchActivity.focusAdjacentResult(activity, gridAdapter.columns, 1, view);
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (pos == 0) {
                                y = true;
                                activity.focusFirstKey();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Right on the last item, at itemCount - 1, is consumed without
                            // action, which blocks the default focus move past the grid's end.
                            if (pos == gridAdapter.itemCount - 1) {
                                y = true;
                            }
                            break;
                    }
                }
                return y;
            }
            // Episode rows: up on the first row goes to the play or favorite control, left always
            // returns to the current season, and right is always swallowed.
            default: {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    SeriesDetailActivity activity = (SeriesDetailActivity) screen;
                    SeriesViewHolder holder = (SeriesViewHolder) state;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (holder.getAdapterPosition() == 0) {
                                consumed = true;
                                SeriesDetailActivity.focusPlayOrFavorite(activity);
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Down is consumed only on the last episode: with 10 episodes,
                            // position 9 is consumed and position 3 is not.
                            consumed = holder.getAdapterPosition() == ((SeriesAdapter) extra).getEpisodes().size() - 1;
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            consumed = true;
                            activity.focusSeason(activity.seasonIndex);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            consumed = true;
                            break;
                    }
                }

                return consumed;
            }
        }
    }
}
