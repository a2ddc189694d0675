/*
 * Handles a finished image load for one carousel slot. When the drawable is ready, it checks that
 * the overlay still shows the source the load was started for. Only then does it post a
 * CrossfadeRunnable for that slot's index to the slot's view.
 */
package adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import app.util.RuntimeHelpers;
import kotlin.jvm.internal.Intrinsics;

/** Starts the crossfade when a loaded image still belongs to the current source. */
public final class ImageTarget {
    public final  PlayerArtworkOverlay owner;
    public final String expectedKey;
    public final  ImageView imageView;
    public final int index;
    public final boolean animate;
    public final boolean firstRun;

    public ImageTarget(PlayerArtworkOverlay playerArtworkOverlay, String name, ImageView imageView, int index, boolean animate, boolean firstRun) {
        this.owner = playerArtworkOverlay;
        this.expectedKey = name;
        this.imageView = imageView;
        this.index = index;
        this.animate = animate;
        this.firstRun = firstRun;
    }

    public final void onResourceReady(Object drawable, Object str, Target t, int ds) {
        Drawable d = (Drawable) drawable;
        Intrinsics.checkNotNullParameter(str, "model");
        Intrinsics.checkNotNullParameter(t, "t");
        RuntimeHelpers.checkNotNullParam(ds, "ds");
        PlayerArtworkOverlay carousel = this.owner;
        // Stale loads are dropped: if currentSource moved from key A to B during the load, A's
        // image triggers no crossfade.
        if (Intrinsics.areEqual(carousel.currentSource, this.expectedKey)) {
            // Posting queues the crossfade on the view's thread instead of running it inside the
            // load callback.
            this.imageView.post(new CrossfadeRunnable(carousel, this.index, this.animate, this.firstRun));
        }
    }
}
