/*
 * Runnables that set the guide selection, confirm it once queued view work has run, or schedule a
 * scroll one row further, picked by caseIndex. Case 0 posts a case-1 task on guideList, so the
 * focus check runs after work already queued on that view's message loop.
 */
package app.guide;

import android.view.View;
import android.view.ViewParent;

import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.home.ProgramRowView;

import series.Program;

// Guide selection and scroll runnables for HomeActivity.
public final class HomeGuideScrollTask implements Runnable {

    public final int caseIndex;
    public final HomeActivity activity;
    public final int position;

    public HomeGuideScrollTask(HomeActivity activity, int position, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        HomeActivity a = activity;
        int pos = position;
        switch (caseIndex) {
            case 0:
                a.selectedIndex = pos;
                a.guideAdapter.setSelectedPosition(pos);
                if (a.viewMode == ViewMode.GUIDE) {
                    // Only in guide mode is the group list synced and the follow-up check posted.
                    a.selectGroupAt(pos);
                    View guide = a.guideList;
                    guide.post(new HomeGuideScrollTask(a, pos, 1));
                }
                break;
            case 1: {
                View list = a.guideList;
                View focused = list.findFocus();
                ViewParent parent = focused != null ? focused.getParent() : null;
                if (parent instanceof ProgramRowView) {
                    // Skips if a newer selection has replaced pos since case 0 posted this task,
                    // and acts only when focus sits inside a ProgramRowView.
                    if (a.selectedIndex == pos) {
                        Object tag = focused.getTag();
                        // The program is read from the focused cell's tag. Any tag that is not a
                        // Program passes null.
                        a.selectItem(pos, tag instanceof Program ? (Program) tag : null);
                    }
                }
                break;
            }
            default:
                // Scrolls one row further; for example, pos 4 schedules 5.
                a.scheduleScroll(pos + 1);
                break;
        }
    }
}
