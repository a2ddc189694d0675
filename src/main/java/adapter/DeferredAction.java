/*
 * Runnable posted to run later that either moves focus to a list row or schedules a focus release,
 * using the kind to decide how to cast the untyped target. Kinds 0 and 2 look up the view holder
 * at the stored adapter position in a dialog's RecyclerView and focus its item view. Kind 1 hands
 * the following position to a channel panel.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.zalleno.epgui.TrackSelectionDialog;

/**
 * One Runnable type for several posted actions, chosen by kind. Arrow cases do not fall through.
 * The kinds R8 merged in from Media3 are kept apart in DeferredActionMedia3, out of the build.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;

    @Override
    public final void run() {
        // Kinds other than 0, 1 and 2 match no case, so run does nothing.
        switch (this.kind) {
            case 0 -> {
                ProgramMenuDialog programMenuDialog = (ProgramMenuDialog) this.target;
                // findViewHolderForAdapterPosition gives null when no holder is currently bound
                // for that position, and focus is then skipped without error.
                RecyclerView.ViewHolder holder = programMenuDialog.actionList.findViewHolderForAdapterPosition(this.position);
                if (holder != null) {
                    View v = holder.itemView;
                    if (v != null) {
                        v.requestFocus();
                    }
                }
            }
            case 1 -> {
                ChannelListPanel hotelColumnView = (ChannelListPanel) this.target;
                // The panel receives the position plus one, so position 4 schedules a release for
                // 5.
                int i = this.position + 1;
                hotelColumnView.scheduleFocusRelease(i);
            }
            case 2 -> {
                TrackSelectionDialog trackSelectionDialog = (TrackSelectionDialog) this.target;
                RecyclerView.ViewHolder holder = trackSelectionDialog.recyclerView.findViewHolderForAdapterPosition(this.position);
                if (holder != null) {
                    View v = holder.itemView;
                    if (v != null) {
                        v.requestFocus();
                    }
                }
            }
        }
    }

    /**
     * The argument order is position, kind, target, which differs from the field order.
     */
    public DeferredAction(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }
}
