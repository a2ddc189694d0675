/*
 * A single animator listener whose end behaviour is chosen by kind, with target cast to the type
 * that kind expects. Kind 0 hides a ChannelListPanel, kind 1 schedules a delayed shimmer restart
 * on a ProgressBadgeView, and kind 2 tells a PopupOverlay's callbacks that it is hidden. Any
 * cancel sets the cancelled flag, and kinds 0 to 2 then skip their end work, because Android calls
 * onAnimationEnd after onAnimationCancel.
 */
package adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import popups.PopupOverlay;

import app.guide.ProgressBadgeView;
import app.guide.BadgeAction;

/**
 * One listener for three animation targets, chosen by kind (RecyclerView FastScroller's kind 3
 * stands apart in AnimatorListenerFastScroller).
 */
public final class AnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    /**
     * Nothing in this class resets the flag, so after one cancel this listener does no end work
     * for kinds 0 to 2.
     */
    public boolean cancelled;

    public AnimatorListener(int i, Object o1) {
        this.kind = i;
        this.target = o1;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Every branch does the same thing: it marks the listener as cancelled, whatever the kind.
        switch (this.kind) {
            case 0:
                this.cancelled = true;
                break;
            case 1:
                this.cancelled = true;
                break;
            case 2:
                this.cancelled = true;
                break;
            default:
                this.cancelled = true;
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
        if (this.cancelled) {
            return;
        }
        ChannelListPanel column = (ChannelListPanel) this.target;
        // The panel's reference to the finished animator is cleared before visibility is checked.
        column.animator = null;
        // Views are hidden only if the panel is still HIDDEN when the animation ends, so a panel
        // switched to another state in the meantime stays visible.
        if (column.state == PanelState.HIDDEN) {
            column.root.setVisibility(View.INVISIBLE);
            column.column.setVisibility(View.INVISIBLE);
        }
        break;
            case 1:
                if (!this.cancelled) {
                    ProgressBadgeView view = (ProgressBadgeView) this.target;
                    // The restart is queued only while shimmer is enabled on the view, so turning
                    // it off stops the loop at the next animation end.
                    if (view.shimmerEnabled) {
        BadgeAction action = new BadgeAction(view, 1);
                        // pendingAction is stored on the view so the delayed restart, 1500 ms later,
                        // can be removed.
                        view.postDelayed(view.pendingAction = new app.db.DispatchRunnable2(view, 17, action), 1500L);
                    }
                }
                break;
            case 2:
                if (!this.cancelled) {
                    ((PopupOverlay) this.target).callbacks.onHidden();
                }
                break;
            // Kinds other than 0 to 2 do nothing when the animation ends.
            default:
                break;
        }
    }
}
