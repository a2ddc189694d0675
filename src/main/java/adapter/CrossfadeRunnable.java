/*
 * Switches the artwork carousel's shown image on the view's thread. The image at index becomes
 * current and is raised above the others. If the container is already visible on a first run, the
 * new image fades in over the old one; otherwise the new image is shown at once and the whole
 * container fades in instead.
 */
package adapter;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import app.db.EndActionRunnable;

/** Brings the image at the given index to the front and fades it in over the previous one. */
public final class CrossfadeRunnable implements Runnable {
    public final  PlayerArtworkOverlay carousel;
    public final  int index;
    public final  boolean animate;
    public final  boolean firstRun;

    public CrossfadeRunnable(PlayerArtworkOverlay playerArtworkOverlay, int index, boolean animate, boolean firstRun) {
        this.carousel = playerArtworkOverlay;
        this.index = index;
        this.animate = animate;
        this.firstRun = firstRun;
    }

    @Override
    public final void run() {
        PlayerArtworkOverlay carousel = this.carousel;
        ArrayList imageViews = carousel.imageViews;
        // Despite the names, toImage is the outgoing image at the old currentIndex and fromImage
        // is the incoming one.
        ImageView toImage = (ImageView) imageViews.get(carousel.currentIndex);
        final int index = this.index;
        ImageView fromImage = (ImageView) imageViews.get(index);
        carousel.currentIndex = index;
        fromImage.bringToFront();

        boolean animated = this.animate;
        boolean shouldAnimate = animated;
        // On API 26 and up the system-wide animator setting is honoured, so with animations turned
        // off both branches below jump straight to final alphas; older versions always animate
        // when asked.
        if (animated) {
            if (Build.VERSION.SDK_INT >= 26) {
                shouldAnimate = ValueAnimator.areAnimatorsEnabled();
            } else {
                shouldAnimate = true;
            }
        }
        View container = carousel.container;
        // Pending fades are cancelled first so an earlier animation cannot keep running and
        // overwrite the alphas set here.
        container.animate().cancel();
        fromImage.animate().cancel();
        // Visibility 0 is View.VISIBLE.
        if (container.getVisibility() == 0 && this.firstRun) {
            if (shouldAnimate) {
                fromImage.setAlpha(0.0f);
                // The fade lasts 600 ms; when it ends, EndActionRunnable with code 9 runs on the
                // outgoing image.
                fromImage.animate().alpha(1.0f).setDuration(600).withEndAction(new EndActionRunnable(9, toImage)).start();
            } else {
                fromImage.setAlpha(1.0f);
                toImage.setAlpha(0.0f);
            }
        } else {
            fromImage.setAlpha(1.0f);
            toImage.setAlpha(0.0f);
            container.setVisibility(0);
            if (shouldAnimate) {
                // The container fades from whatever alpha it currently has.
                container.animate().alpha(1.0f).setDuration(600).start();
            } else {
                container.setAlpha(1.0f);
            }
        }
    }
}
