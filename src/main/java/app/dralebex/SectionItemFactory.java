/*
 * Builds RecyclerView items from a list that mixes day headers and events. A DayItem becomes a
 * header row with an accent bar and its label. An EventItem becomes either a grid card through
 * makeCard or a full-width section card, chosen by the expanded flag fixed when the factory is
 * built. Both event forms show times in the given time zone and a duration badge that eventStatus
 * computes against the captured time. They attach HotelPickClickListener with 0 for the grid card
 * and 1 for the section card. Any other ListItem type throws NoWhenBranchMatchedException.
 */
package app.dralebex;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalleno.ipm.Event;
import app.zalleno.ipm.IpmConfig;
import androidx.recyclerview.widget.RecyclerView;
import app.zalleno.R;
import app.zalleno.ui.ipm.HotelSectionActivity;

import java.util.ArrayList;
import java.util.TimeZone;

import kotlin.jvm.functions.Function2;
import kotlin.NoWhenBranchMatchedException;
import java.util.Iterator;
import kotlin.text.StringsKt;

public final class SectionItemFactory implements Function2 {
    public final ArrayList items;
    public final HotelSectionActivity activity;
    public final boolean expanded;
    public final IpmConfig translator;
    public final long time;
    public final TimeZone timeZone;
    public final int columns;
    public final int span;

    public SectionItemFactory(ArrayList items, HotelSectionActivity activity, boolean expanded, IpmConfig translator, long time, TimeZone timeZone, int columns, int span) {
        this.items = items;
        this.activity = activity;
        this.expanded = expanded;
        this.translator = translator;
        this.time = time;
        this.timeZone = timeZone;
        this.columns = columns;
        this.span = span;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        HotelSectionActivity.Companion.getClass();
        // p1 is the adapter position; idx is also used to detect the first header.
        int idx = ((Number) p1).intValue();
        ListItem item = (ListItem) this.items.get(idx);
        boolean day = item instanceof DayItem;
        HotelSectionActivity activity = this.activity;
        if (day) {
            // Day header: accent bar followed by the label.
            DayItem d = (DayItem) item;
            String label = d.label;
            // The first header gets 2dp of top padding instead of 26dp, so the list does not open
            // with a large gap, while later headers stay set apart from the event above them.
            boolean first = idx == 0;
            activity.getClass();
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(0);
            row.setGravity(16);
            row.setPadding(activity.dp(12), activity.dp(first ? 2 : 26), activity.dp(12), activity.dp(4));
            // The bar is a 4 by 22dp view with rounded corners, in the same accent shade as the
            // clock rows of the event cards.
            View bar = new View(row.getContext());
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(activity.dp(2));
            bg.setColor(HotelSectionActivity.accentShade(activity.accentColor));
            bar.setBackground(bg);
            LinearLayout.LayoutParams barP = new LinearLayout.LayoutParams(activity.dp(4), activity.dp(22));
            barP.setMarginEnd(activity.dp(12));
            row.addView(bar, barP);
            row.addView(HotelSectionActivity.makeText(activity, label, 21.0f, -1, true, 0, 16));
            row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return row;
        }
        // Only DayItem and EventItem are handled; any other type fails at once instead of
        // returning no view.
        if (!(item instanceof EventItem)) {
            throw new NoWhenBranchMatchedException();
        }
        EventItem e = (EventItem) item;
        TimeZone timeZone = this.timeZone;
        boolean isExpanded = this.expanded;
        IpmConfig translator = this.translator;
        // Every item of this factory is judged against this single captured instant when its
        // status is computed.
        long time = this.time;
        int columns = this.columns;
        // Grid form: the time row comes first, and the image and badge are left to makeCard.
        if (isExpanded) {
            Event ev = e.event;
            LinearLayout col = activity.newColumn();
            col.addView(HotelSectionActivity.makeIconRow(activity, R.drawable.pp_ic_clock, activity.formatTimes(ev, timeZone), HotelSectionActivity.accentShade(activity.accentColor), true, 16.0f, null, 32));
            TextView tt = HotelSectionActivity.makeText(activity, activity.localize(translator, ev.title), 22.0f, -1, true, 0, 16);
            tt.setPadding(0, activity.dp(6), 0, 0);
            col.addView(tt);
            TextView dd = HotelSectionActivity.makeText(activity, activity.localize(translator, ev.description), 16.0f, activity.getColor(R.color.pp_text_soft), false, 2, 8);
            dd.setLineSpacing(0.0f, 1.1f);
            dd.setPadding(0, activity.dp(2), 0, 0);
            col.addView(dd);
            // In the grid form the location row appears only when set; the compact form below
            // always adds one.
            if (ev.location != null) {
                View row = HotelSectionActivity.makeIconRow(activity, R.drawable.pp_ic_pin, ev.location, activity.getColor(R.color.pp_accent_warm), false, 15.0f, null, 40);
                row.setPadding(0, activity.dp(8), 0, 0);
                col.addView(row);
            }
            // At most two tags in the grid form; the compact form uses span instead.
            activity.addTags(translator, col, ev.extra, Math.min(ev.extra.size(), 2), 15.0f);
            // The duration badge is passed to makeCard here, and to makeImageRow in the compact
            // form.
            TextView dur = activity.makeDuration(HotelSectionActivity.eventStatus(ev.startsAt, ev.endsAt, time, timeZone), timeZone);
            View cardView = activity.makeCard(ev.id, ev.imagePath, columns, dur, col);
            cardView.setOnClickListener(new HotelPickClickListener(activity, translator, ev, timeZone, 0));
            return cardView;
        }
        Event ev = e.event;
        LinearLayout card = activity.makeSectionLayout(ev.id);
        // Compact form: the section layout is keyed by the event id, and its image row carries the
        // same duration badge.
        TextView dur = activity.makeDuration(HotelSectionActivity.eventStatus(ev.startsAt, ev.endsAt, time, timeZone), timeZone);
        card.addView(activity.makeImageRow(ev.imagePath, columns, dur));
        LinearLayout body = activity.newSectionBody();
        body.addView(HotelSectionActivity.makeIconRow(activity, R.drawable.pp_ic_clock, activity.formatTimes(ev, timeZone), HotelSectionActivity.accentShade(activity.accentColor), true, 16.0f, null, 32));
        TextView tt = HotelSectionActivity.makeText(activity, activity.localize(translator, ev.title), 20.0f, -1, true, 0, 16);
        tt.setPadding(0, activity.dp(6), 0, 0);
        body.addView(tt);
        // Only the first element of the split description is shown in the compact card.
        Iterator it = StringsKt.lineSequence(activity.localize(translator, ev.description)).iterator();
        String first = (String) (!it.hasNext() ? null : it.next());
        TextView dd = HotelSectionActivity.makeText(activity, first != null ? first : "", 15.0f, activity.getColor(R.color.pp_text_soft), false, 0, 24);
        dd.setPadding(0, activity.dp(2), 0, 0);
        body.addView(dd);
        // The location row is always present, with empty text when missing, so compact cards keep
        // the same rows.
        View loc = HotelSectionActivity.makeIconRow(activity, R.drawable.pp_ic_pin, ev.location != null ? ev.location : "", activity.getColor(R.color.pp_accent_warm), false, 0.0f, null, 56);
        loc.setPadding(0, activity.dp(8), 0, 0);
        body.addView(loc);
        activity.addTags(translator, body, ev.extra, this.span, 14.0f);
        card.addView(body);
        card.setOnClickListener(new HotelPickClickListener(activity, translator, ev, timeZone, 1));
        // Same 10dp margins as the reservation cards, so both full-width forms are spaced alike.
        ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(-1, -2);
        params.setMargins(activity.dp(10), activity.dp(10), activity.dp(10), activity.dp(10));
        card.setLayoutParams(params);
        return card;
    }
}
