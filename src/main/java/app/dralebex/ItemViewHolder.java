package app.dralebex;

import android.view.View;

/**
 * Adds nothing to w1.X_2 and only passes the item view up.
 */
public final class ItemViewHolder extends w1.X_2 {
    public ItemViewHolder(View view) {
        super(view);
    }
}
