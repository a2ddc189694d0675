/*
 * Holds the icon, title and value views of one track list item, hides the item layout's switch,
 * and attaches a click handler to the whole item. The handler gets the adapter's owner cast to
 * TrackSelectionDialog, so the adapter must belong to such a dialog or construction throws a
 * ClassCastException.
 */
package app.zalleno.epgui;

import app.zalleno.R;
import adapter.ContentAdapter;
import adapter.ViewClickHandler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class TrackViewHolder extends ViewHolder {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;

    public TrackViewHolder(ContentAdapter contentAdapter, View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.s_icon);
        // Each view is looked up once here. A layout missing any of these ids fails when the
        // holder is created, not later when it is bound.
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.iconView = (ImageView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.s_title);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.titleView = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.s_value);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.subtitleView = (TextView) viewFindViewById3;
        // 8 is View.GONE, so the switch takes no space in track rows.
        view.findViewById(R.id.s_switch).setVisibility(8);
        view.setOnClickListener(new ViewClickHandler((TrackSelectionDialog) contentAdapter.owner, 9, this));
    }
}
