/*
 * Watches a program row's layout and, while the row is expanded and its bottom edge moves, hands
 * the work to the guide list's message queue through a DispatchRunnable2.
 */
package app.guide;

import android.view.View;

import app.db.DispatchRunnable2;
import app.zalleno.ui.home.HomeActivity;

public final class GuideLayoutListener implements View.OnLayoutChangeListener {
    public final HomeActivity activity;
    public final ProgramRowHolder guide;

    public GuideLayoutListener(ProgramRowHolder guide, HomeActivity companion) {
        this.activity = companion;
        this.guide = guide;
    }
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Collapsed rows and changes that keep the bottom fixed are ignored: a row whose bottom
        // grows from 200 to 260 posts, but a shift of only the left or right edge does not.
        if (guide.expanded && bottom != oldBottom) {
            // Height of an expanded row changed; handle it after the guide list lays out
            View guideList = activity.guideList;
            guideList.post(new DispatchRunnable2(guide, 21, view));
        }
    }
}
