/*
 * Builds the view holder for a home group row, whose label is the whole item view and receives
 * focus, click, long-click and key listeners, each given the HomeActivity cast from repo.activity.
 */
package app.guide;

import android.widget.TextView;

import adapter.ViewClickHandler;
import app.zalleno.ui.home.HomeActivity;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class GroupViewHolder extends ViewHolder {
    public final TextView label;

    public GroupViewHolder(IpmRepository repo, TextView label) {
        super(label);
        this.label = label;
        HomeActivity activity = (HomeActivity) repo.activity;
        // Kind 0 selects the group-row branch in the shown focus, long-click and key listeners.
        label.setOnFocusChangeListener(new ScreenFocusListener(activity, this, repo, 0));
        label.setOnClickListener(new ViewClickHandler((HomeActivity) repo.activity, 4, this));
        label.setOnLongClickListener(new ScreenLongClickListener((HomeActivity) repo.activity, this, 0));
        label.setOnKeyListener(new ScreenKeyListener(((HomeActivity) repo.activity), this, repo, 0));
    }
}
