/*
 * Layout-change callback that ignores the bounds it is passed and checks only the view's current
 * width, so fitting happens on the first layout pass where the card has been measured.
 */
package app.dralebex;

import android.view.View;

import app.zalleno.ui.ipm.WelcomeActivity;

/**
 * Layout listener of the welcome screen's info cards (kind 3): once a card has its width, its
 * texts are fitted with WelcomeActivity.shrinkTextToFit and the listener removes itself.
 */
public final class LayoutListenerLambda implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutListenerLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A card can report width 0 before it is measured; returning here keeps the listener
        // registered for the next pass.
        if (v.getWidth() <= 0) {
            return;
        }
        // The listener is removed before fitting, so any layout pass that the fitting causes does
        // not run it again.
        v.removeOnLayoutChangeListener(this);
        WelcomeActivity.shrinkTextToFit((WelcomeActivity) target, v);
    }
}
