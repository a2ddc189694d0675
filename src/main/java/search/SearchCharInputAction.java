/*
 * Deferred action that appends one fixed character to the search activity's query each time it is
 * invoked.
 */
package search;

import app.zalleno.ui.search.SearchActivity;

public final class SearchCharInputAction implements kotlin.jvm.functions.Function0 {
    public final SearchActivity activity;
    public final char character;

    public SearchCharInputAction(SearchActivity searchActivity, char c) {
        this.activity = searchActivity;
        this.character = c;
    }

    @Override
    public final Object invoke() {
        SearchCompanion companion = SearchActivity.Companion;
        this.activity.appendChar(this.character);
        // Unit is returned only because the Function0 contract requires a value.
        return kotlin.Unit.INSTANCE;
    }
}
