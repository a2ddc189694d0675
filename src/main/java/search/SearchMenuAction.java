/*
 * Runs one of six search-screen actions, picked by the mode given at construction: clear the
 * query, launch the search index loader, collapse the navigation rail and then focus the keyboard,
 * return the device time format, type a space, or delete the last character. The two editing
 * actions here share one sequence: change queryBuilder, refresh the query views, then reschedule
 * the activity's shared query runnable on its handler.
 */
package search;

import adapter.ChannelListPanel;
import adapter.PanelState;
import android.os.Handler;
import android.text.format.DateFormat;
import app.zalleno.ui.search.SearchActivity;
import app.guide.ActivityCallback;

public final class SearchMenuAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final SearchActivity activity;

    public SearchMenuAction(SearchActivity searchActivity, int i) {
        this.mode = i;
        this.activity = searchActivity;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        SearchActivity searchActivity = this.activity;
        switch (this.mode) {
            case 0:
                StringBuilder sb = searchActivity.queryBuilder;
                // An empty query is left untouched, so no view refresh and no search are
                // scheduled.
                if (sb.length() != 0) {
                    sb.setLength(0);
                    searchActivity.updateQueryViews();
                    // Debounce: rerun the query shortly after the last edit
                    Handler handler = searchActivity.handler;
                    SearchQueryRunnable searchQueryRunnable = searchActivity.queryRunnable;
                    // Cancelling before posting keeps at most one pending run of the shared
                    // runnable in the handler queue.
                    handler.removeCallbacks(searchQueryRunnable);
                    handler.postDelayed(searchQueryRunnable, 150L);
                    break;
                }
                break;
            case 1:
                SearchCompanion companion = SearchActivity.Companion;
                // SearchIndexLoader runs in the activity's lifecycle scope, so the coroutine is
                // cancelled when the activity is destroyed.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(searchActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SearchIndexLoader(searchActivity, null));
                break;
            case 2:
                ChannelListPanel hotelColumnView = searchActivity.navRail;
                if (hotelColumnView != null) {
                    // The rail is collapsed and focusKeyboard is passed in as a callback. If
                    // navRail was never initialised, the call throws instead.
                    ChannelListPanel.applyState(hotelColumnView, PanelState.COLLAPSED, new ActivityCallback(0, searchActivity, SearchActivity.class, "focusKeyboard", "focusKeyboard()V", 0, 6), 2);
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navRail");
                    throw null;
                }
            case 3:
                SearchCompanion companion2 = SearchActivity.Companion;
                // Unlike every other mode, this one returns the locale's time formatter instead of
                // Unit, so callers must accept either type.
                return DateFormat.getTimeFormat(searchActivity);
            case 4:
                SearchCompanion companion3 = SearchActivity.Companion;
                searchActivity.appendChar(' ');
                break;
            // Any mode above 4 acts as backspace. A query of "ab" becomes "a" and a new search is
            // scheduled, while an empty query is ignored.
            default:
                SearchCompanion companion4 = SearchActivity.Companion;
                StringBuilder sb2 = searchActivity.queryBuilder;
                if (sb2.length() != 0) {
                    sb2.setLength(sb2.length() - 1);
                    searchActivity.updateQueryViews();
                    Handler handler2 = searchActivity.handler;
                    SearchQueryRunnable searchQueryRunnable2 = searchActivity.queryRunnable;
                    handler2.removeCallbacks(searchQueryRunnable2);
                    handler2.postDelayed(searchQueryRunnable2, 150L);
                    break;
                }
                break;
        }
        return unit;
    }
}
