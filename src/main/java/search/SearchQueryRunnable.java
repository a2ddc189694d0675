/*
 * Runnable with two jobs picked by mode. Mode 0 reads the typed query, trims it, and starts either
 * a suggestion search or a full search. Any other mode moves focus to the first result and falls
 * back to the first keyboard key when focusFirstResult returns false.
 */
package search;

import app.zalleno.ui.search.SearchActivity;

public final class SearchQueryRunnable implements Runnable {
    public final int mode;
    public final SearchActivity activity;

    public SearchQueryRunnable(SearchActivity searchActivity, int i) {
        this.mode = i;
        this.activity = searchActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SearchActivity searchActivity = this.activity;
        switch (this.mode) {
            case 0:
                String sb = searchActivity.queryBuilder.toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sb, "toString(...)");
                // Trimming comes before the length test, so "  a " counts as one character and
                // goes to suggestion search.
                String obj = kotlin.text.StringsKt.trim(sb).toString();
                // Queries shorter than two characters after trim, including empty ones, go to
                // suggestion search. Longer ones run a full search.
                if (obj.length() < 2) {
                    searchActivity.startSuggestionSearch(obj);
                    return;
                } else {
                    searchActivity.startSearch(obj);
                    return;
                }
            default:
                SearchCompanion companion = SearchActivity.Companion;
                if (searchActivity.focusFirstResult()) {
                    return;
                }
                searchActivity.focusFirstKey();
                return;
        }
    }
}
