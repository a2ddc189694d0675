/*
 * Handles a tap on an expandable folio row and uses the activity's expandedKey so that at most one
 * row is open at a time. When another row is already open, the key is cleared and that row's
 * holder in activity.holders is invoked before this item's id is recorded. Tapping the row that is
 * already open clears the key instead. toggleSection then applies the new state to this row's
 * chevron, wrapper and detail box.
 */
package app.dralebex;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.zalleno.ipm.FolioItem;
import app.zalleno.ui.ipm.HotelSectionActivity;

import kotlin.jvm.functions.Function0;

public final class SectionToggleListener implements View.OnClickListener {
    public final FolioItem item;
    public final HotelSectionActivity activity;
    public final View chevron;
    public final LinearLayout outerLayout;
    public final LinearLayout detailsLayout;
    public final RecyclerView recyclerView;

    public SectionToggleListener(FolioItem item, HotelSectionActivity activity, View chevron, LinearLayout outerLayout, LinearLayout detailsLayout, RecyclerView recyclerView) {
        this.item = item;
        this.activity = activity;
        this.chevron = chevron;
        this.outerLayout = outerLayout;
        this.detailsLayout = detailsLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onClick(View view) {
        HotelSectionActivity.Companion.getClass();
        FolioItem item = this.item;
        HotelSectionActivity activity = this.activity;
        // opening is worked out before any change to the key, so it reflects the state at the
        // moment of the tap.
        boolean opening = !item.id.equals(activity.expandedKey);
        String expanded = activity.expandedKey;
        if (opening) {
            // Collapse the item that is currently expanded before opening this one.
            if (expanded != null && !expanded.equals(null)) {
                activity.expandedKey = null;
                // The holder was registered by InvoiceRowFactory under the previously open id; a
                // missing entry is skipped.
                Function0 prev = (Function0) activity.holders.get(expanded);
                if (prev != null) {
                    prev.invoke();
                }
            }
        }
        // When opening, the block above has already set the key to null, so it becomes this id;
        // when closing, the key was this id and becomes null. Example: row A open, tap B: the key
        // goes from A to null, A's holder runs, and the key becomes B.
        activity.expandedKey = activity.expandedKey == null ? item.id : null;
        HotelSectionActivity.toggleSection(this.chevron, this.outerLayout, this.detailsLayout, activity, this.recyclerView, opening);
    }
}
