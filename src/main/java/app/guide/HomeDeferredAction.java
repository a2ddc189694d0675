/*
 * A single Runnable type whose caseIndex picks one of sixteen deferred UI steps against a
 * HomeActivity: toggling loading, restarting the delayed load, reloading or scrolling the guide,
 * restoring focus, fading out, and replaying queued program selections. An instance holds only the
 * activity and the case number. All the state it reads and writes lives on the activity, so the
 * effect depends on the activity's fields when run() executes, not when the instance was built.
 */
package app.guide;

import android.view.View;

import app.zalleno.ui.home.HomeActivity;

import java.util.Iterator;

// Deferred UI actions for HomeActivity (each a one-shot Runnable scheduled on the handler).
public final class HomeDeferredAction implements Runnable {

    /**
     * Selects the branch in run(). Any value above 14 reaches the default branch, which replays
     * expanded groups.
     */
    public final int caseIndex;
    public final HomeActivity activity;

    public HomeDeferredAction(HomeActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void run() {
        HomeActivity a = activity;
        switch (caseIndex) {
            case 0:
                a.setLoading(true);
                break;
            case 1:
                a.isLoading = false;
                a.updateLoadingState();
                break;
            case 2:
                a.focusNearbyRow();
                break;
            case 3:
                a.isLoading = false;
                a.updateLoadingState();
                // removeCallbacks drops every queued copy of loadRunnable first, so after this
                // step the only copy pending on uiHandler is the one just posted, due 450 ms
                // later.
                a.uiHandler.removeCallbacks(a.loadRunnable);
                a.uiHandler.postDelayed(a.loadRunnable, 450);
                break;
            case 4:
                // Skips the reload while a load is still marked in progress.
                if (!a.isLoading) a.reloadGuideItems(true, false);
                break;
            case 5:
                a.isBusy = false;
                if (a.viewMode == ViewMode.GUIDE) a.scrollGuideToTop();
                break;
            case 6:
                if (a.viewMode == ViewMode.GUIDE) a.reloadGuide();
                break;
            case 7:
                if (a.viewMode == ViewMode.GUIDE) a.reloadGuide();
                break;
            case 8:
                // The loading indicator is shown only if the grid hasn't been shown yet by the
                // time this runs.
                if (!a.gridShown) a.loading.setVisibility(View.VISIBLE);
                break;
            case 9:
                a.runPendingUpdate();
                break;
            case 10:
                a.selectGroupAt(0);
                break;
            case 11:
                // Clears the item animator only once no group is being moved, that is, when
                // activeSearch is null again.
                if (a.activeSearch == null)
                    a.groupsList.setItemAnimator(null);
                break;
            case 12:
                a.selectGroupAt(a.selectedIndex);
                break;
            case 13: {
                View target = a.findGroupView(a.activeSearch);
                if (target != null && !target.hasFocus())
                    target.requestFocus();
                break;
            }
            case 14: {
                if (a.animationPending) {
                    a.animationPending = false;
                    a.setFadeProgress(1f);
                    // Snaps the fade to fully shown, then animates from 1 to 0, passing a case-17
                    // HomeValueProvider that refreshes favorite states and runs the pending
                    // action.
                    a.animateFade(1f, 0f, new HomeValueProvider(a, 17));
                }
                break;
            }
            default:
                // The set is copied and then cleared, so it empties even when the replay below is
                // skipped. Each copied element is read as a Number and passed as a long.
                Iterable snapshot = kotlin.collections.CollectionsKt.toList(a.expandedGroups);
                a.expandedGroups.clear();
                // While loading or paused, the pending selections are dropped, not kept for later.
                if (a.isLoading || a.isPaused()) break;
                Iterator it = snapshot.iterator();
                while (it.hasNext()) a.selectProgramAt(((Number) it.next()).longValue());
                break;
        }
    }
}
