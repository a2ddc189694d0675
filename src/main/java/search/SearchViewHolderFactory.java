/*
 * Builds result card views from one SearchResultsState, with the mode fixed at construction
 * choosing the list. Mode 0 makes airing cards from movies, mode 1 makes show cards from series,
 * and any other mode makes show cards from items. Each call takes the parent view and an index
 * into the chosen list.
 */
package search;

import series.ProgramHit;
import series.SeriesEntity;
import series.VodEntity;

import android.view.ViewGroup;

import app.zalleno.ui.search.SearchActivity;

import app.zalleno.json.UiActionLambda;

public final class SearchViewHolderFactory implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final SearchActivity activity;
    public final SearchResultsState state;

    /**
     * The two-argument constructor always selects mode 0.
     */
    public SearchViewHolderFactory(SearchActivity searchActivity, SearchResultsState searchResultsState) {
        this.mode = 0;
        this.activity = searchActivity;
        this.state = searchResultsState;
    }

    public SearchViewHolderFactory(SearchResultsState searchResultsState, SearchActivity searchActivity, int i) {
        this.mode = i;
        this.state = searchResultsState;
        this.activity = searchActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SearchResultsState searchResultsState = this.state;
        switch (this.mode) {
            case 0:
                ViewGroup viewGroup = (ViewGroup) obj;
                int intValue = ((Integer) obj2).intValue();
                SearchCompanion companion = SearchActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // Entries in movies must be ProgramHit here, or the cast fails.
                return this.activity.createAiringCard(viewGroup, (ProgramHit) searchResultsState.movies.get(intValue));
            case 1:
                ViewGroup viewGroup2 = (ViewGroup) obj;
                int intValue2 = ((Integer) obj2).intValue();
                SearchCompanion companion2 = SearchActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup2, "parent");
                // The series list holds VodEntity items here. Their name, icon and rating fill the
                // card, and a UiActionLambda with code 17 carries the entry for the card's action.
                VodEntity vodEntity = (VodEntity) searchResultsState.series.get(intValue2);
                return this.activity.createShowCard(viewGroup2, vodEntity.name, vodEntity.icon, vodEntity.rating, new UiActionLambda(this.activity, 17, vodEntity));
            default:
                ViewGroup viewGroup3 = (ViewGroup) obj;
                int intValue3 = ((Integer) obj2).intValue();
                SearchCompanion companion3 = SearchActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup3, "parent");
                // Entries in items are SeriesEntity. The cover is used as the image, and code 16
                // goes to the action along with the entry.
                SeriesEntity seriesEntity = (SeriesEntity) searchResultsState.items.get(intValue3);
                return this.activity.createShowCard(viewGroup3, seriesEntity.name, seriesEntity.cover, seriesEntity.rating, new UiActionLambda(this.activity, 16, seriesEntity));
        }
    }
}
