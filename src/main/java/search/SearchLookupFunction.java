/*
 * Maps a labeled value to the position where the query matches its label, as computed by
 * SearchActivity.matchPosition for this activity.
 */
package search;

import app.zalleno.ui.search.SearchActivity;

public final class SearchLookupFunction implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final SearchActivity activity;
    public final String query;

    public SearchLookupFunction(SearchActivity searchActivity, String str, int i) {
        this.mode = i;
        this.activity = searchActivity;
        this.query = str;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        // The argument must be a SearchLabeledValue, or the cast throws ClassCastException.
        SearchLabeledValue searchLabeledValue = (SearchLabeledValue) obj;
        // All three branches run the same lookup on the label, so the mode never changes the
        // result.
        switch (i) {
            case 0:
                String str = searchLabeledValue.label;
                return SearchActivity.matchPosition(this.activity, str, this.query);
            case 1:
                String str2 = searchLabeledValue.label;
                return SearchActivity.matchPosition(this.activity, str2, this.query);
            default:
                String str3 = searchLabeledValue.label;
                return SearchActivity.matchPosition(this.activity, str3, this.query);
        }
    }
}
