/*
 * Runs a deferred list task chosen by kind. For kind 21 it reads the recordings screen's list and
 * latest rows, scrolls to the top and focuses the first row that is not a header. The constructor
 * only stores kind and target, and run() casts target according to kind, so the two must match.
 * Any other kind throws.
 */
package A0;

import androidx.recyclerview.widget.RecyclerView;

import app.zalleno.ui.recordings.RecordingsActivity;
import recordings.ActionResult;
import recordings.HeaderItem;

import java.util.List;

/**
 * A task posted to a list once it has its rows; the kind says what it does and what target is.
 * Kind 21 is the recordings screen's first scroll (ActionHandler kind 7): the list goes to its top
 * and the first row that is not a section header takes the focus, if it is laid out.
 */
public final class ListPostRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ListPostRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 21: {
                RecordingsActivity activity = (RecordingsActivity) this.target;
                RecyclerView list = activity.list;
                list.scrollToPosition(0);
                List<ActionResult> rows = activity.latestResult;
                // Walks the rows in order and stops at the first one that is not a header. When
                // the list is empty or every row is a header, nothing gets focus and run ends
                // through the break.
                for (int i = 0; i < rows.size(); i++) {
                    if (!(rows.get(i) instanceof HeaderItem)) {
                        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                        // findViewHolderForAdapterPosition gives null when that row is not laid
                        // out yet, for example just after the scroll. Focus is then left as it is,
                        // and the loop still returns instead of trying a later row.
                        if (holder != null) {
                            holder.itemView.requestFocus();
                        }
                        return;
                    }
                }
                break;
            }
            default:
                throw new IllegalArgumentException("ListPostRunnable kind " + this.kind);
        }
    }
}
