/*
 * Runnable posted as an animation's end action: run sets the stored target view's alpha to 0, so
 * the view becomes fully transparent but stays laid out in its parent.
 */
package app.db;

import android.view.View;

/**
 * An animation's end action on one view. Kind 9 ends a crossfade (adapter.CrossfadeRunnable): once
 * the new image is fully shown, the image it covered turns transparent, as it does at once when
 * the crossfade runs without animation.
 */
public final class EndActionRunnable implements Runnable {
    public final int kind;
    public final View target;

    public EndActionRunnable(int kind, View target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.setAlpha(0.0f);
    }
}
