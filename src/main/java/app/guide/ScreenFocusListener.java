/*
 * Serves as one focus listener for four screens, with kind choosing the branch and screen, state
 * and extra cast differently in each, so the constructor arguments must match the kind. Home group
 * rows (kind 0) and catalog categories (kind 2) share a pattern: the first focus coming from the
 * menu collapses the nav rail, and later focus changes wait 350 ms before running a stored
 * runnable, cancelling any earlier one. Hotel section tiles (kind 1) get an outline, a slight
 * scale-up and elevation. Any other kind drives the catalog hero and the category marquee for item
 * rows.
 */
package app.guide;

import adapter.ContentAdapter;
import adapter.ChannelListPanel;
import adapter.PanelState;
import adapter.PlaybackManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import kotlin.collections.CollectionsKt;
import app.db.DispatchRunnable2;
import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.ipm.HotelSectionActivity;
import app.zalleno.ui.vod.CatalogActivity;
import vod.CatalogItem;
import vod.CatalogMode;
import vod.Category;
import vod.CategoryViewHolder;
import vod.ItemViewHolder;

import java.util.List;

public final class ScreenFocusListener implements View.OnFocusChangeListener {
    /**
     * Kind 0, 1 and 2 each have their own branch; every other value falls to the catalog item
     * branch.
     */
    public final int kind;
    public final Object screen;
    public final Object state;
    public final Object extra;

    public ScreenFocusListener(Object screen, Object state, Object extra, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.state = state;
        this.extra = extra;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: {
                HomeActivity activity = (HomeActivity) screen;
                GroupViewHolder holder = (GroupViewHolder) state;
                // The marquee runs only while focused with activeSearch unset; blur, or focus
                // while activeSearch is set, stops it.
                if (hasFocus && activity.activeSearch == null) {
                    PlaybackManager.enableMarquee(holder.label);
                } else {
                    PlaybackManager.stopMarquee(holder.label);
                }
                if (activity.activeSearch == null) {
                    // Only the first focus arriving while in MENU mode switches to GROUPS and
                    // collapses the rail; later focus changes find GROUPS already set.
                    if (hasFocus && activity.viewMode == ViewMode.MENU) {
                        activity.viewMode = ViewMode.GROUPS;
                        ChannelListPanel.transitionTo(activity.navRail, PanelState.COLLAPSED, null, 6);
                    }

                    // Debounce: each focus cancels the pending dispatch before scheduling a new
                    // one, so moving through three rows within 350 ms runs it once, for the last
                    // row. It is skipped while scrolling or in GUIDE mode.
                    if (hasFocus && !activity.isScrolling && activity.viewMode != ViewMode.GUIDE) {
                        Handler handler = activity.uiHandler;
                        IpmRepository repo = (IpmRepository) extra;
                        handler.removeCallbacks((DispatchRunnable2) repo.dispatch);
                        List groups = activity.groups;
                        // getOrNull yields null for NO_POSITION (-1) or a position past the list
                        // end, which clears pendingKey and schedules nothing.
                        ChannelGroup group = (ChannelGroup) CollectionsKt.getOrNull(groups, holder.getAdapterPosition());
                        // pendingKey is recorded even for a locked group, but a locked group never
                        // schedules the dispatch.
                        repo.pendingKey = group != null ? group.key : null;
                        if (group != null && !group.locked) {
                            handler.postDelayed((DispatchRunnable2) repo.dispatch, 350L);
                        }
                    }
                }
                return;
            }
            case 1: {
                FrameLayout frame = (FrameLayout) state;
                View child = (View) extra;
                HotelSectionActivity activity = (HotelSectionActivity) screen;
                HotelSectionActivity.applyFocus(activity, frame, child, hasFocus);
                // The outline drawable exists only while focused; on blur setForeground(null)
                // removes it.
                GradientDrawable drawable = hasFocus ? new GradientDrawable() : null;
                if (hasFocus) {
                    drawable.setCornerRadius(activity.dpToPx(14));
                    drawable.setStroke(activity.dpToPx(3), HotelSectionActivity.colorFor(activity.palette));
                }
                view.setForeground(drawable);
                // Focus scales the tile to 1.02 over 140 ms and raises it by 8 dp; blur returns it
                // to 1.0 and zero elevation.
                ViewPropertyAnimator animated = view.animate().scaleX(hasFocus ? 1.02F : 1.0F).scaleY(hasFocus ? 1.02F : 1.0F).setDuration(140L);
                animated.start();
                view.setTranslationZ(hasFocus ? activity.dpToPx(8) : 0.0F);
                return;
            }
            case 2: {
                CatalogActivity activity = (CatalogActivity) screen;
                // Mirrors kind 0 for catalog categories, and does nothing at all while
                // focusedCategory is set.
                if (activity.focusedCategory == null) {
                    if (hasFocus && activity.screen == CatalogMode.MENU) {
                        activity.screen = CatalogMode.CATEGORIES;
                        ChannelListPanel.transitionTo(activity.navRail, PanelState.COLLAPSED, null, 6);
                    }

                    // Uses the same 350 ms cancel-then-post debounce through repo.runnable;
                    // lastCommittedKey is set before the lock check, so a locked category still
                    // records its key.
                    if (hasFocus && !activity.categoryScrollPending && activity.screen == CatalogMode.CATEGORIES) {
                        Handler handler = activity.mainHandler;
                        CategoryController repo = (CategoryController) state;
                        handler.removeCallbacks(repo.runnable);
                        List categories = (List) activity.categories;
                        Category category = (Category) CollectionsKt.getOrNull(categories, ((CategoryViewHolder) extra).getAdapterPosition());
                        repo.lastCommittedKey = category != null ? category.key : null;
                        if (category != null && !category.locked) {
                            handler.postDelayed(repo.runnable, 350L);
                        }
                    }
                }
                return;
            }
            default: {
                ItemViewHolder holder = (ItemViewHolder) state;
                // The hero updates only when the focused position resolves to a list item; the
                // marquee on categoryView follows focus either way.
                if (hasFocus) {
                    List items = ((ContentAdapter) screen).getItems();
                    CatalogItem item = (CatalogItem) CollectionsKt.getOrNull(items, holder.getAdapterPosition());
                    if (item != null) {
                        ((CatalogActivity) extra).showHero(item);
                    }
                }

                if (hasFocus) {
                    PlaybackManager.enableMarquee(holder.categoryView);
                } else {
                    PlaybackManager.stopMarquee(holder.categoryView);
                }

                return;
            }
        }
    }
}
