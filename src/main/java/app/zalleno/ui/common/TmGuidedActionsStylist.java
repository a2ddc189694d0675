/*
 * Recolors guided-action title and description text to follow focus, applying colors both when
 * focus animates and after each bind.
 */
package app.zalleno.ui.common;

import android.content.Context;

import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidedActionsStylist;
import androidx.leanback.widget.GuidedActionsStylist.ViewHolder;

import app.zalleno.R;

public final class TmGuidedActionsStylist extends GuidedActionsStylist {
    /**
     * Focused items use the primary ink for both views; unfocused items use quaternary for the
     * title and tertiary for the description. Missing views are skipped.
     */
    public static void applyTextColors(ViewHolder vh, boolean itemFocused) {
        Context ctx = vh.itemView.getContext();
        int tmH = ctx.getColor(itemFocused
            ? R.color.tmInkPrimary : R.color.tmInkQuaternary);
        int tmS = ctx.getColor(itemFocused
            ? R.color.tmInkPrimary : R.color.tmInkTertiary);
        if (vh.getTitleView() != null) vh.getTitleView().setTextColor(tmH);
        if (vh.getDescriptionView() != null) vh.getDescriptionView().setTextColor(tmS);
    }

    @Override public final void onAnimateItemFocused(ViewHolder vh, boolean focused) {
        applyTextColors(vh, focused);
    }

    @Override public final void onBindViewHolder(ViewHolder vh, GuidedAction action) {
        super.onBindViewHolder(vh, action);
        // Runs after the superclass bind so a recycled view shows the color for its current focus.
        applyTextColors(vh, vh.itemView.hasFocus());
    }
}
