/*
 * Snapshot of a finished search: four result lists, each stored with a count, plus a list of
 * recent entries. Only the channel list is null-checked. Each count is kept as given and never
 * compared with its list's size.
 */
package search;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultsState {
    public final List channels;
    public final int channelCount;
    public final List movies;
    public final int movieCount;
    public final List series;
    public final int seriesCount;
    public final List items;
    public final int itemCount;
    public final ArrayList recent;

    public SearchResultsState(List list, int i, List list2, int i2, List list3, int i3, List list4, int i4, ArrayList arrayList) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "channels");
        this.channels = list;
        this.channelCount = i;
        this.movies = list2;
        this.movieCount = i2;
        this.series = list3;
        this.seriesCount = i3;
        this.items = list4;
        this.itemCount = i4;
        this.recent = arrayList;
    }
}
