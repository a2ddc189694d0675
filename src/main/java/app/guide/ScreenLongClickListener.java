/*
 * Serves as one long-press handler for four screens, with kind selecting group rows (0), program
 * rows (1), recording rows (2) or catalog categories (any other value), and state cast to the
 * matching holder. Returning true marks the long press as handled. For group rows it sets the
 * activity's active flag, which the key listener checks to swallow the following select release.
 */
package app.guide;

import adapter.BaseActivity;
import kotlin.collections.CollectionsKt;
import android.view.View;
import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.recordings.RecordingsActivity;
import app.zalleno.ui.vod.CatalogActivity;
import recordings.ActionResult;
import recordings.OpenDayResult;
import recordings.OpenItemResult;
import recordings.RecordingViewHolder;
import vod.CategoryViewHolder;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.List;

public final class ScreenLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final BaseActivity screen;
    public final ViewHolder state;

    public ScreenLongClickListener(BaseActivity screen, ViewHolder state, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.state = state;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0: {
                HomeActivity activity = (HomeActivity) screen;
                // active must be set before the menu opens so the key listener consumes the
                // release of the select key.
                activity.active = true;
                activity.showGroupMenu(((GroupViewHolder) state).getAdapterPosition(), true);
                return true;
            }
            case 1: {
                int position = ((ProgramRowHolder) state).getAdapterPosition();
                // Long-pressing a program row refreshes the selected highlight at that row's
                // position.
                HomeActivity.refreshSelectedHighlight((HomeActivity) screen, position);
                return true;
            }
            case 2: {
                RecordingsActivity activity = (RecordingsActivity) screen;
                List lastResult = (List) activity.latestResult;
                // A NO_POSITION or out-of-range index gives null, which reaches the final else and
                // returns false, leaving the long press unhandled.
                ActionResult result = (ActionResult) CollectionsKt.getOrNull(lastResult, ((RecordingViewHolder) state).getAdapterPosition());
                if (result instanceof OpenItemResult) {
                    activity.showOptions(((OpenItemResult) result).recording);
                } else if (result instanceof OpenDayResult) {
                    // A day result opens the error options with its error, rather than the
                    // recording options.
                    activity.showErrorOptions(((OpenDayResult) result).error);
                } else {
                    return false;
                }
                return true;
            }
            default: {
                CatalogActivity activity = (CatalogActivity) screen;
                // pendingRefresh is set before the category menu opens for the long-pressed
                // position.
                activity.pendingRefresh = true;
                CatalogActivity.showCategoryMenu(activity, ((CategoryViewHolder) state).getAdapterPosition());
                return true;
            }
        }
    }
}
