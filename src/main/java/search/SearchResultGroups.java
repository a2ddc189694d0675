/*
 * Groups search results into channel, movie and series lists. All three must be non-null, though
 * any of them may be empty.
 */
package search;

import java.util.List;

public final class SearchResultGroups {
    public final List channels;
    public final List movies;
    public final List series;

    public SearchResultGroups(List list, List list2, List list3) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "channels");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list2, "movies");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list3, "series");
        this.channels = list;
        this.movies = list2;
        this.series = list3;
    }
}
