/*
 * Builds a full-width reservation card for the RecyclerView from the Amenity at the given
 * position. The card is a section layout keyed by the amenity id, holding an image row and then a
 * body with a localized title, description, hours, location and tags. A click goes to
 * HotelSectionClickListener with 0 as its last argument.
 */
package app.dralebex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalleno.ipm.Amenity;
import app.zalleno.ipm.IpmConfig;
import androidx.recyclerview.widget.RecyclerView;
import app.zalleno.R;
import app.zalleno.ui.ipm.HotelSectionActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

public final class ReservationRowFactory implements Function2 {
    public final ArrayList reservations;
    public final HotelSectionActivity activity;
    public final int columns;
    public final IpmConfig translator;
    public final int span;

    public ReservationRowFactory(ArrayList reservations, HotelSectionActivity activity, int columns, IpmConfig translator, int span) {
        this.reservations = reservations;
        this.activity = activity;
        this.columns = columns;
        this.translator = translator;
        this.span = span;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        HotelSectionActivity.Companion.getClass();
        HotelSectionActivity activity = this.activity;
        IpmConfig translator = this.translator;
        Amenity a = (Amenity) this.reservations.get(((Number) p1).intValue());
        LinearLayout card = activity.makeSectionLayout(a.id);
        card.addView(activity.makeImageRow(a.imagePath, this.columns, null));
        LinearLayout body = activity.newSectionBody();
        body.addView(HotelSectionActivity.makeText(activity, activity.localize(translator, a.title), 20.0f, -1, true, 0, 16));
        TextView desc = HotelSectionActivity.makeText(activity, activity.localize(translator, a.description), 15.0f, activity.getColor(R.color.pp_text_soft), false, 2, 8);
        // A minimum of two lines keeps a short description from making this card shorter than its
        // neighbours.
        desc.setMinLines(2);
        desc.setLineSpacing(0.0f, 1.1f);
        desc.setPadding(0, activity.dp(4), 0, 0);
        body.addView(desc);
        int c = HotelSectionActivity.accentShade(activity.accentColor);
        // The hours row is always added, with empty text when hours are missing, and the location
        // row below is handled the same way, so every reservation card has the same set of rows.
        View row = HotelSectionActivity.makeIconRow(activity, R.drawable.pp_ic_clock, a.hours != null ? a.hours : "", c, false, 0.0f, null, 56);
        row.setPadding(0, activity.dp(10), 0, 0);
        body.addView(row);
        View loc = HotelSectionActivity.makeIconRow(activity, R.drawable.pp_ic_pin, a.location != null ? a.location : "", activity.getColor(R.color.pp_accent_warm), false, 0.0f, null, 56);
        loc.setPadding(0, activity.dp(4), 0, 0);
        body.addView(loc);
        // The tag limit comes from span, while the grid cards cap it at two.
        activity.addTags(translator, body, a.extra, this.span, 14.0f);
        card.addView(body);
        card.setOnClickListener(new HotelSectionClickListener(activity, translator, a, 0));
        // RecyclerView.LayoutParams are used because the card becomes a RecyclerView item; a 10dp
        // margin on each side keeps cards apart.
        ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(-1, -2);
        params.setMargins(activity.dp(10), activity.dp(10), activity.dp(10), activity.dp(10));
        card.setLayoutParams(params);
        return card;
    }
}
