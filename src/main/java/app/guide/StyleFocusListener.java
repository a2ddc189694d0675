/*
 * Serves as a second focus listener for four screens, with kind selecting the branch and data cast
 * to the holder or key that branch needs. Program rows (0) report their position and tagged
 * Program to the home activity on focus. Hotel section entries (1) restyle their background and,
 * on focus, collapse any other expanded entry through its stored callback. Search suggestion cells
 * (2) record themselves and collapse an expanded nav rail. Any other kind moves the season
 * selection to the focused row and repaints the old and new rows.
 */
package app.guide;

import app.zalleno.R;
import adapter.BaseActivity;
import adapter.ChannelListPanel;
import adapter.PanelState;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.ipm.HotelSectionActivity;
import app.zalleno.ui.search.SearchActivity;
import app.zalleno.ui.vod.SeriesDetailActivity;
import app.dralebex.IconUtils;
import kotlin.jvm.functions.Function0;
import search.SearchCompanion;
import search.SuggestionCell;
import series.Program;
import vod.SeasonViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import java.util.Collection;

public final class StyleFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final BaseActivity activity;
    public final Object data;

    public StyleFocusListener(BaseActivity activity, Object data, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: {
                if (hasFocus) {
                    int position = ((ProgramRowHolder) data).getAdapterPosition();
                    Object tag = view.getTag();
                    // A tag that is not a Program yields null, and selectItem is still called with
                    // the position.
                    Program program = tag instanceof Program ? (Program) tag : null;
                    ((HomeActivity) activity).selectItem(position, program);
                }
                return;
            }
            case 1: {
                IconUtils colors = HotelSectionActivity.Companion;
                HotelSectionActivity activity = (HotelSectionActivity) this.activity;
                float radius = activity.dpToPx(10);
                // Blur gives a transparent fill (0) and no stroke; focus gives the surface color
                // plus a palette stroke, both on a 10 dp rounded shape.
                int fill = hasFocus ? activity.getColor(R.color.palette_surface_hi) : 0;
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(radius);
                drawable.setColor(fill);
                if (hasFocus) {
                    drawable.setStroke(activity.dpToPx(3), HotelSectionActivity.colorFor(activity.palette));
                }
                view.setBackground(drawable);
                if (hasFocus) {
                    String pending = activity.expandedKey;
                    // Focusing another entry clears expandedKey first and then invokes the
                    // callback stored under the old key; focusing the entry that is already
                    // expanded leaves it open. With no stored callback the key is still cleared.
                    if (pending != null && !pending.equals((String) data)) {
                        activity.expandedKey = null;
                        Function0 callback = (Function0) activity.holders.get(pending);
                        if (callback != null) {
                            callback.invoke();
                        }
                    }
                }
                return;
            }
            case 2: {
                // Blur only reads the companion and changes nothing.
                if (!hasFocus) {
                    SearchCompanion companion = SearchActivity.Companion;
                } else {
                    SuggestionCell cell = (SuggestionCell) data;
                    SearchActivity activity = (SearchActivity) this.activity;
                    activity.lastFocusedKey = cell;
                    // The rail is collapsed only from EXPANDED; other states are left as they are.
                    if (activity.navRail.state == PanelState.EXPANDED) {
                        ChannelListPanel.transitionTo(activity.navRail, PanelState.COLLAPSED, null, 6);
                    }
                }
                return;
            }
            default: {
                if (hasFocus) {
                    int position = ((SeasonViewHolder) data).getAdapterPosition();
                    SeriesDetailActivity activity = (SeriesDetailActivity) this.activity;
                    // Ignores refocusing the current season and positions outside the season list,
                    // such as -1. With seasonIndex 0, focusing position 2 sets seasonIndex to 2
                    // and rebinds rows 0 and 2.
                    if (position != activity.seasonIndex && position >= 0 && position < ((Collection) activity.seasons).size()) {
                        int previous = activity.seasonIndex;
                        activity.seasonIndex = position;
                        Adapter seasonAdapter = activity.seasonAdapter;
                        seasonAdapter.notifyItemRangeChanged(previous, 1, null);
                        seasonAdapter.notifyItemRangeChanged(position, 1, null);
                        // After the season changes, scrollToEpisode is called with null.
                        activity.scrollToEpisode(null);
                    }
                }
                return;
            }
        }
    }
}
