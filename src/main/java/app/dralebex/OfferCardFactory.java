/*
 * Builds one offer card for a grid from the Amenity at the given position. The card is a column
 * with a localized title and description, optional hours and location rows and at most two extra
 * tags, wrapped by makeCard with the image and the column count. A click goes to
 * HotelSectionClickListener with 1 as its last argument, where ReservationRowFactory passes 0.
 */
package app.dralebex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalleno.ipm.Amenity;
import app.zalleno.ipm.IpmConfig;
import app.zalleno.R;
import app.zalleno.ui.ipm.HotelSectionActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

public final class OfferCardFactory implements Function2 {
    public final HotelSectionActivity activity;
    public final IpmConfig translator;
    public final ArrayList offers;
    public final int columns;

    public OfferCardFactory(HotelSectionActivity activity, IpmConfig translator, ArrayList offers, int columns) {
        this.activity = activity;
        this.translator = translator;
        this.offers = offers;
        this.columns = columns;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        HotelSectionActivity.Companion.getClass();
        HotelSectionActivity activity = this.activity;
        IpmConfig translator = this.translator;
        // p1 is the position in offers; each element of the raw list is cast to Amenity.
        Amenity a = (Amenity) this.offers.get(((Number) p1).intValue());
        LinearLayout col = activity.newColumn();
        col.addView(HotelSectionActivity.makeText(activity, activity.localize(translator, a.title), 22.0f, -1, true, 0, 16));
        TextView desc = HotelSectionActivity.makeText(activity, activity.localize(translator, a.description), 16.0f, activity.getColor(R.color.pp_text_soft), false, 2, 8);
        desc.setLineSpacing(0.0f, 1.1f);
        desc.setPadding(0, activity.dp(4), 0, 0);
        col.addView(desc);
        // The hours and location rows are added only when present, so offer cards can differ in
        // height, while ReservationRowFactory always adds both rows.
        if (a.hours != null) {
            int c = HotelSectionActivity.accentShade(activity.accentColor);
            View row = HotelSectionActivity.makeIconRow(activity, R.drawable.pp_ic_clock, a.hours, c, false, 15.0f, null, 40);
            row.setPadding(0, activity.dp(10), 0, 0);
            col.addView(row);
        }
        if (a.location != null) {
            View row = HotelSectionActivity.makeIconRow(activity, R.drawable.pp_ic_pin, a.location, activity.getColor(R.color.pp_accent_warm), false, 15.0f, null, 40);
            row.setPadding(0, activity.dp(4), 0, 0);
            col.addView(row);
        }
        // At most two tags are shown; an empty extra list gives a limit of 0.
        activity.addTags(translator, col, a.extra, Math.min(a.extra.size(), 2), 15.0f);
        View card = activity.makeCard(a.id, a.imagePath, this.columns, null, col);
        card.setOnClickListener(new HotelSectionClickListener(activity, translator, a, 1));
        return card;
    }
}
