package adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import popups.PopupOverlay;

import widget.OverlayView;
import widget.ViewAction;

/**
 * One listener for four animation targets, chosen by kind. Kind 3 is set by the w1.p_2
 * constructor.
 */
public final class AnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    public boolean cancelled;

    public AnimatorListener(int i, Object o1) {
        this.kind = i;
        this.target = o1;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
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
        SideColumn column = (SideColumn) this.target;
        column.animator = null;
        // INVISIBLE hides both views but keeps their layout space.
        if (column.state == ColumnState.HIDDEN) {
            column.primaryView.setVisibility(View.INVISIBLE);
            column.secondaryView.setVisibility(View.INVISIBLE);
        }
        break;
            case 1:
                if (!this.cancelled) {
                    OverlayView view = (OverlayView) this.target;
                    if (view.autoHide) {
        ViewAction action = new ViewAction(view, 1);
                        // hideTask is stored on the view so the delayed hide, 1500 ms later, can
                        // be removed.
                        view.postDelayed(view.hideTask = new A0.o_2(view, 17, action), 1500L);
                    }
                }
                break;
            case 2:
                if (!this.cancelled) {
                    ((PopupOverlay) this.target).callbacks.onHidden();
                }
                break;
            default:
                // Only kind 3 resets the flag, so that listener can serve the next run. Kinds 0 to
                // 2 stay cancelled for good.
                if (this.cancelled) {
                    this.cancelled = false;
                    return;
                }
                w1.p_2 panel = (w1.p_2) this.target;
                // An animated value of exactly 0 sets A to 0 and calls d(0). Any other value sets
                // A to 2 and redraws s.
                if (((Float) panel.z.getAnimatedValue()).floatValue() == 0.0f) {
                    panel.A = 0;
                    panel.d(0);
                } else {
                    panel.A = 2;
                    panel.s.invalidate();
                }
                break;
        }
    }

    public AnimatorListener(w1.p_2 scroller) {
        kind = 3;
        target = scroller;
        cancelled = false;
    }
}
