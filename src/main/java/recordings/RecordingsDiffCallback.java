/*
 * Tells DiffUtil how the recordings list changed between a snapshot the caller keeps and the
 * activity's current latestResult. DiffUtil calls the two size methods, then pairs positions
 * through areItemsTheSame and, for matched pairs, areContentsTheSame. Old positions index oldRows
 * and new positions index activity.latestResult.
 */
package recordings;

import androidx.recyclerview.widget.DiffUtil;

import app.zalleno.ui.recordings.RecordingsActivity;

import java.util.List;

/**
 * Compares the recordings list shown before (oldRows) with the one the activity holds now
 * (latestResult), so only changed rows are redrawn (ActionHandler kind 7). Rows are the same item
 * when their stable ids match, and unchanged when they are equal.
 */
public final class RecordingsDiffCallback extends DiffUtil.Callback {
    public final List<ActionResult> oldRows;
    /**
     * Its latestResult is read on every callback rather than copied, so it must not change while
     * DiffUtil is computing the diff, or sizes and positions stop agreeing.
     */
    public final RecordingsActivity activity;

    public RecordingsDiffCallback(List<ActionResult> oldRows, RecordingsActivity activity) {
        this.oldRows = oldRows;
        this.activity = activity;
    }

    @Override
    public int getOldListSize() {
        return this.oldRows.size();
    }

    @Override
    public int getNewListSize() {
        return this.activity.latestResult.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Two rows with equal stable ids but different fields count as one item whose contents
        // changed, so DiffUtil reports a change rather than a removal and an insertion.
        return this.activity.stableId(this.oldRows.get(oldItemPosition)) == this.activity.stableId(this.activity.latestResult.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return this.oldRows.get(oldItemPosition).equals(this.activity.latestResult.get(newItemPosition));
    }
}
