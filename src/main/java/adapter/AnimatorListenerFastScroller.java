/*
 * Listens to the fast scroller's show and hide animation. When a run ends without a cancel, it
 * sets the scroller's state from the final animated value. The cancelled flag links the two
 * callbacks: a cancel marks it and the following end only clears it, so a cancelled run leaves the
 * scroller's state as it was.
 */
package adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Kind 3 of AnimatorListener, which R8 merged in from RecyclerView: the end of FastScroller's
 * show/hide animation. It reads FastScroller's package-private state (w1.p_2), so it stays out of
 * the build; RecyclerView runs its own copy.
 */
final class AnimatorListenerFastScroller extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    /**
     * Set by onAnimationCancel and consumed by the next onAnimationEnd. The platform calls end
     * after cancel too, which is why end checks this flag.
     */
    public boolean cancelled;

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
                // Only kind 3 resets the flag, so that listener can serve the next run. Kinds 0 to
                // 2 stay cancelled for good.
                if (this.cancelled) {
                    this.cancelled = false;
                    return;
                }
                // target is always the scroller passed to the constructor, so this cast holds.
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
    }

    AnimatorListenerFastScroller(w1.p_2 scroller) {
        kind = 3;
        target = scroller;
        cancelled = false;
    }

}
