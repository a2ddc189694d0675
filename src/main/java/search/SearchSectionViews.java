/*
 * Pairs a results section's outer layout with its RecyclerView. SearchViewUpdater uses the
 * layout's bounds to scroll that section into view.
 */
package search;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchSectionViews {
    public final LinearLayout container;
    public final RecyclerView list;

    public SearchSectionViews(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.container = linearLayout;
        this.list = recyclerView;
    }
}
