/*
 * Resumes a popup's display after a dialog it opened returns, with that dialog's result as the
 * invoke argument. It reads the manager's scheduler state and session, then unpauses the usage
 * timer's "requesting" reason and the session's progress animator. When the result is true and
 * this popup is still current, it stops and resets the timer, clears the current popup and reports
 * a close event followed by the scheduler's next events.
 */
package actions;

import android.animation.ValueAnimator;
import app.dralebex.PopupManager;
import app.zalleno.ipm.ClosePopupEvent;
import app.zalleno.ipm.Popup;
import app.zalleno.ipm.PopupScheduler;
import app.zalleno.ipm.UsageTimer;
import java.util.HashSet;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import popups.PopupSession;

/**
 * Called with true or false when the guest request dialog a popup opened is closed (kind 3): the
 * popup's display time runs again, and a sent request closes the popup as opened.
 */
public final class PopupResultHandler implements Function1 {
    public final PopupManager manager;
    public final int kind;
    public final Popup popup;

    public PopupResultHandler(PopupManager manager, int kind, Popup popup) {
        this.manager = manager;
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final Object invoke(Object sent) {
        PopupScheduler state = this.manager.getState();
        UsageTimer timer = state.timer;
        // Unpaused whatever the result, so a cancelled request also lets the timer run again.
        timer.setPaused("requesting", false);
        PopupSession session = this.manager.session;
        ValueAnimator animator = session != null ? session.progressAnimator : null;
        if (animator != null) {
            animator.resume();
        }
        // The identity check skips closing when another popup has replaced this one in the
        // meantime. A null or false result only resumes.
        if (Boolean.TRUE.equals(sent) && state.currentPopup == this.popup) {
            // Read before the timer fields below are reset, so the elapsed time is taken while the
            // timer still holds its state.
            long elapsed = timer.usageTime();
            timer.running = false;
            timer.startedAt = 0L;
            ((HashSet) timer.state).clear();
            state.currentPopup = null;
            // The close event comes first in the reported list, followed by whatever nextEvents
            // returns.
            this.manager.report(CollectionsKt.plus(CollectionsKt.listOf(new ClosePopupEvent(this.popup, elapsed, false, true)), state.nextEvents()));
        }
        return Unit.INSTANCE;
    }
}
