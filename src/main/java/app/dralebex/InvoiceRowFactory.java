/*
 * Builds the RecyclerView row for one folio item of a Billing group. Items without details get the
 * plain row from makeReservationView. Items with details get that row stacked above a box of
 * detail lines, and the box is shown only when the item's id equals the activity's expandedKey.
 * For such rows a HotelRefreshTask is registered in activity.holders under the item id, and a
 * SectionToggleListener is set on the row. Both share the chevron, wrapper and detail box, so a
 * later tap, here or on another row, can change this row's state.
 */
package app.dralebex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zalleno.ipm.Billing;
import app.zalleno.ipm.FolioDetail;
import app.zalleno.ipm.FolioItem;
import app.zalleno.R;
import app.zalleno.ui.ipm.HotelSectionActivity;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class InvoiceRowFactory implements Function2 {
    public final Billing group;
    public final HotelSectionActivity activity;
    public final SimpleDateFormat dateFormat;
    public final DateFormat timeFormat;
    public final NumberFormat amountFormat;
    public final RecyclerView recyclerView;

    public InvoiceRowFactory(Billing group, HotelSectionActivity activity, SimpleDateFormat dateFormat, DateFormat timeFormat, NumberFormat amountFormat, RecyclerView recyclerView) {
        this.group = group;
        this.activity = activity;
        this.dateFormat = dateFormat;
        this.timeFormat = timeFormat;
        this.amountFormat = amountFormat;
        this.recyclerView = recyclerView;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        HotelSectionActivity.Companion.getClass();
        // p1 is the adapter position within group.items; p0 is not used.
        FolioItem item = this.group.items.get(((Number) p1).intValue());
        // Date and time are formatted separately from the same postedAt millis and joined with two
        // spaces.
        String dateStr = this.dateFormat.format(new Date(item.postedAt)) + "  " + this.timeFormat.format(new Date(item.postedAt));
        String amountStr = this.amountFormat.format(item.amount);
        Intrinsics.checkNotNullExpressionValue(amountStr, "format(...)");
        HotelSectionActivity activity = this.activity;
        // The last two flags are true for a negative amount and for an item that has detail lines.
        View simple = activity.makeReservationView(dateStr, item.description, amountStr, false, item.id, item.amount < 0.0d, !item.details.isEmpty());
        if (item.details.isEmpty()) return simple;
        // Wrap the row together with an expandable list of its detail lines.
        LinearLayout single = new LinearLayout(activity);
        single.setOrientation(1);
        simple.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        single.addView(simple);
        LinearLayout detailBox = new LinearLayout(activity);
        detailBox.setOrientation(1);
        detailBox.setPadding(0, activity.dp(2), 0, activity.dp(10));
        // Quantities get their own locale number format capped at two fraction digits, apart from
        // amountFormat; for example, 1.5 prints as 1.5 and 2.0 as 2.
        NumberFormat num = NumberFormat.getNumberInstance(activity.locale());
        num.setMaximumFractionDigits(2);
        for (FolioDetail d : item.details) {
            LinearLayout lin = new LinearLayout(activity);
            lin.setOrientation(0);
            lin.setGravity(16);
            lin.setPadding(activity.dp(18), activity.dp(5), activity.dp(18), activity.dp(5));
            // Empty fixed-width views before the label and after the amount draw nothing and only
            // reserve space.
            View left = new View(activity);
            lin.addView(left, new LinearLayout.LayoutParams(activity.dp(230), 1));
            String desc = d.label;
            if (d.qty != null) {
                // With a quantity of 3 and the label Towel, the text becomes 3 × Towel.
                desc = num.format(d.qty.doubleValue()) + " \u00d7 " + desc;
            }
            lin.addView(HotelSectionActivity.makeText(activity, desc, 16.0f, activity.getColor(R.color.pp_text_soft), false, 2, 8), new LinearLayout.LayoutParams(0, -2, 1.0f));
            // A missing amount leaves the cell empty and counts as 0 for colouring, so only a
            // negative amount gets the fixed colour; every other amount uses pp_text.
            TextView amt = HotelSectionActivity.makeText(activity, d.amount != null ? this.amountFormat.format(d.amount.doubleValue()) : "", 16.0f, (d.amount != null ? d.amount.doubleValue() : 0.0d) < 0.0d ? -8271996 : activity.getColor(R.color.pp_text), false, 0, 24);
            amt.setGravity(8388613);
            lin.addView(amt, new LinearLayout.LayoutParams(activity.dp(200), -2));
            View tail = new View(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.dp(28), 1);
            params.setMarginStart(activity.dp(4));
            lin.addView(tail, params);
            detailBox.addView(lin);
        }
        // Uses the same id check as SectionToggleListener, so a row rebuilt while open comes back
        // open with its chevron turned 180 degrees.
        boolean isExpanded = item.id.equals(activity.expandedKey);
        detailBox.setVisibility(isExpanded ? 0 : 8);
        single.addView(detailBox, new LinearLayout.LayoutParams(-1, -2));
        View chevron = simple.findViewWithTag("chevron");
        if (chevron != null) {
            chevron.setRotation(isExpanded ? 180.0f : 0.0f);
        }
        activity.applyExpanded(single, isExpanded);
        single.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        // SectionToggleListener looks this holder up by id and invokes it when another row is
        // opened.
        activity.holders.put(item.id, new HotelRefreshTask(chevron, single, detailBox, activity, this.recyclerView));
        simple.setOnClickListener(new SectionToggleListener(item, activity, chevron, single, detailBox, this.recyclerView));
        return single;
    }
}
