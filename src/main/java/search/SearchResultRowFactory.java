/*
 * Builds result row views from a captured list and an index. Mode 0 inflates a channel row showing
 * the number, name, current programme, progress and logo. Any other mode delegates to the
 * activity's airing card. The list must hold ChannelProgramEntry items in mode 0 and ProgramHit
 * items otherwise, or the casts fail.
 */
package search;

import app.zalleno.R;
import startup.AppInstanceHolder;
import series.ChannelEntity;
import series.ProgramHit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.zalleno.ZalleNoApp;
import app.zalleno.ui.search.SearchActivity;

import java.util.List;
import java.util.Map;

public final class SearchResultRowFactory implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final SearchActivity activity;
    public final List channels;

    public SearchResultRowFactory(SearchActivity searchActivity, List list, int i) {
        this.mode = i;
        this.activity = searchActivity;
        this.channels = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                SearchActivity searchActivity = this.activity;
                List channels = this.channels;
                ViewGroup viewGroup = (ViewGroup) obj;
                int intValue = ((Integer) obj2).intValue();
                SearchCompanion companion = SearchActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
                searchActivity.getClass();
                ChannelProgramEntry channelProgramEntry = (ChannelProgramEntry) channels.get(intValue);
                ChannelEntity channelEntity = channelProgramEntry.channel;
                View inflate = LayoutInflater.from(searchActivity).inflate(R.layout.item_search_channel, viewGroup, false);
                ZalleNoApp.Companion.getClass();
                // The channel number comes from the app-wide state map keyed by channel id. A
                // missing id gives null, which filterNotNull drops so the row shows only the name;
                // otherwise number and name are joined with two spaces, as in "7  News".
                Integer num = (Integer) ((Map) AppInstanceHolder.getInstance().state).get(channelEntity.id);
                ((TextView) inflate.findViewById(R.id.channel_row_name)).setText(kotlin.collections.CollectionsKt.joinToString(kotlin.collections.ArraysKt.filterNotNull(new String[]{num != null ? num.toString() : null, channelEntity.name}), "  ", "", "", -1, "...", null));
                TextView textView = (TextView) inflate.findViewById(R.id.channel_row_program);
                ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.channel_row_progress);
                long currentTimeMillis = System.currentTimeMillis();
                Long l = channelProgramEntry.start;
                Long l2 = channelProgramEntry.end;
                // Show the current programme's progress only while it is airing
                if (channelProgramEntry.title == null || l == null || l2 == null || l2.longValue() <= l.longValue() || l.longValue() > currentTimeMillis || currentTimeMillis >= l2.longValue()) {
                    // This branch covers a missing title or time, an empty or reversed window, and
                    // a programme not yet started or already ended. Each case shows the no-info
                    // text dimmed and hides the bar.
                    textView.setText(searchActivity.getString(R.string.no_program_info));
                    textView.setTextColor(searchActivity.getColor(R.color.palette_text_dim));
                    // 4 is View.INVISIBLE, so the hidden bar still keeps its space in the layout.
                    progressBar.setVisibility(4);
                } else {
                    textView.setText(channelProgramEntry.title);
                    // Elapsed share of the window scaled by 1000 in long arithmetic. Start 1000,
                    // end 2000 and now 1250 give 1000*250/1000 = 250. Because now is at least
                    // start and below end, the value stays between 0 and 999.
                    progressBar.setProgress((int) ((1000 * (currentTimeMillis - l.longValue())) / (l2.longValue() - l.longValue())));
                }
                ImageView imageView = (ImageView) inflate.findViewById(R.id.channel_row_logo);
                String str = channelEntity.logoUrl;
                // A null or blank logo URL uses the placeholder icon. Otherwise Glide loads the
                // logo fitted inside the view.
                if (str == null || kotlin.text.StringsKt.isBlank(str)) {
                    imageView.setImageResource(R.drawable.ic_channel_placeholder);
                } else {
                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(imageView).load(channelEntity.logoUrl).fitCenter()).into(imageView);
                }
                // The listener receives the whole list plus this index, so the live screen can
                // open on the chosen channel among all hits.
                inflate.setOnClickListener(new ChannelResultClickListener(searchActivity, channels, intValue));
                return inflate;
            default:
                ViewGroup viewGroup2 = (ViewGroup) obj;
                int intValue2 = ((Integer) obj2).intValue();
                // In this mode the captured list holds ProgramHit items, not channel entries.
                ProgramHit programHit = (ProgramHit) this.channels.get(intValue2);
                SearchCompanion companion2 = SearchActivity.Companion;
                return this.activity.createAiringCard(viewGroup2, programHit);
        }
    }
}
