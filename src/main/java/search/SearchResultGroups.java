package search;

import java.util.List;

/**
 * Holds the channel, movie and series results of one search.
 */
public final class SearchResultGroups {
    public final List channels;
    public final List movies;
    public final List series;

    public SearchResultGroups(List list, List list2, List list3) {
        m3.g_2.e(list, "channels");
        m3.g_2.e(list2, "movies");
        m3.g_2.e(list3, "series");
        this.channels = list;
        this.movies = list2;
        this.series = list3;
    }
}
