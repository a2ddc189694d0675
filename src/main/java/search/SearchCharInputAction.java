package search;

import app.zalleno.ui.search.SearchActivity;

/**
 * Action for one on-screen key. It appends its fixed character to the query and returns the unit
 * value.
 */
public final class SearchCharInputAction implements l3.a_2 {
    public final SearchActivity activity;
    public final char character;

    public SearchCharInputAction(SearchActivity searchActivity, char c) {
        this.activity = searchActivity;
        this.character = c;
    }

    @Override
    public final Object c() {
        SearchCompanion companion = SearchActivity.Companion;
        this.activity.appendChar(this.character);
        return Z2.u_2.a;
    }
}
