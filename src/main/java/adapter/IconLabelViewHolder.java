/*
 * Row holder for the item picker list. It looks up the icon and title views once, hides the row
 * layout's switch and value views, and wires the row's click to ViewClickHandler kind 0, which
 * reads this holder's position to pick the item.
 */
package adapter;

import app.zalleno.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

public final class IconLabelViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView label;

    public IconLabelViewHolder(ContentAdapter contentAdapter, View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.s_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.icon = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.s_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.label = (TextView) findViewById2;
        // Visibility 8 is View.GONE, so the shared row layout shows only the icon and title.
        itemView.findViewById(R.id.s_switch).setVisibility(8);
        itemView.findViewById(R.id.s_value).setVisibility(8);
        itemView.setOnClickListener(new ViewClickHandler((ItemPickerDialog) contentAdapter.owner, 0, this));
    }
}
