/*
 * A one-shot Runnable that scrolls the guide horizontally to the current time, but only for the
 * current day while playing.
 */
package task;

import app.zalleno.ui.home.HomeActivity;

/**
 * Posted when the guide comes into view (HomeActivity.hideInfoRunnable): scrolls the rows of
 * today's guide so that the current time sits a little right of their left edge.
 */
public final class ScrollTask implements Runnable {
    public final HomeActivity activity;

    public ScrollTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HomeActivity a = this.activity;
        // Another day keeps its own position.
        if (a.dayStart != 0L || !a.isPlaying) {
            return;
        }
        long now = System.currentTimeMillis();
        // For example, 1,800,000 ms past guideStart at 0.001 px/ms gives 1800 px, less dp(60). A
        // negative result is clamped to 0.
        int x = (int) ((now - a.guideStart) * a.pxPerMs) - a.dp(60);
        a.syncScroll(Math.max(0, x), false);
    }
}
