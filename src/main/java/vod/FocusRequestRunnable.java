/*
 * Gives focus to the list row at a stored adapter position, when run, for example after being
 * posted to a view. Both kind branches do the same lookup and focus request.
 */
package vod;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.zalleno.ui.vod.SeriesDetailActivity;

public final class FocusRequestRunnable implements Runnable {
    /**
     * Both switch branches behave the same, so this value does not change the outcome.
     */
    public final int kind;

    public FocusRequestRunnable(LinearLayoutManager layoutManager, int position, int kind) {
        this.kind = kind;
        this.layoutManager = layoutManager;
        this.position = position;
    }

    public final LinearLayoutManager layoutManager;
    public final int position;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                var companion = SeriesDetailActivity.Companion;
                // findViewByPosition gives null when that position has no laid-out view, for
                // example when it is scrolled off screen.
                View view = this.layoutManager.findViewByPosition(this.position);
                // A missing view makes the run a silent no-op, not a failure, so the caller may
                // need to post again after layout.
                if (view != null) {
                    view.requestFocus();
                }
                return;
            default:
                var seriesCompanion = SeriesDetailActivity.Companion;
                View target = this.layoutManager.findViewByPosition(this.position);
                if (target != null) {
                    target.requestFocus();
                }
                return;
        }
    }
}
