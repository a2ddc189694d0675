/*
 * Pairs the movie and series channel filters with the query string they belong to. Both filters
 * must be non-null, while the query may be null.
 */
package search;

import app.zalleno.retry.ChannelFilter;

public final class SearchCatalogPair {
    public final ChannelFilter movies;
    public final ChannelFilter series;
    public final String query;

    public SearchCatalogPair(ChannelFilter channelFilter, ChannelFilter channelFilter2, String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelFilter, "movies");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelFilter2, "series");
        this.movies = channelFilter;
        this.series = channelFilter2;
        this.query = str;
    }
}
