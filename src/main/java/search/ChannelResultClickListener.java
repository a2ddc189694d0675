/*
 * Handles a click on a channel search row. It maps the whole result list to its channels, calls
 * fetchSuggestions on the search activity, then opens the live home screen on that full channel
 * list at the clicked row's position.
 */
package search;

import android.view.View;

import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.search.SearchActivity;
import app.guide.IntentLauncher;

import java.util.ArrayList;
import java.util.List;

public final class ChannelResultClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final List channels;
    public final int position;

    public ChannelResultClickListener(SearchActivity searchActivity, List list, int i) {
        this.activity = searchActivity;
        this.channels = list;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchCompanion companion = SearchActivity.Companion;
        List<ChannelProgramEntry> list = this.channels;
        // The copy is presized to the list size, or to 10 when the size is unknown, so it needs no
        // regrowth.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        for (ChannelProgramEntry channelProgramEntry : list) {
            arrayList.add(channelProgramEntry.channel);
        }
        SearchActivity searchActivity = this.activity;
        searchActivity.fetchSuggestions();
        HomeActivity.Companion.getClass();
        // Mapping keeps the entry order, so the position still indexes the right channel: clicking
        // row 3 opens the fourth channel.
        IntentLauncher.openLiveHome(searchActivity, arrayList, this.position);
    }
}
