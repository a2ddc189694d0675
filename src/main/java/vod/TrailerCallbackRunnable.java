/*
 * Runs on the trailer's main handler and acts only if its request id still equals the player's
 * loadToken. This check drops callbacks from an older load or from after stop. Mode 0, set by the
 * three-argument constructor, stops the player and calls onStopped. Mode 1, set by the
 * two-argument constructor, fades the WebView in over 600 ms.
 */
package vod;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class TrailerCallbackRunnable implements Runnable {
    public final int mode;
    public final int requestId;
    public final TrailerPlayer trailer;

    public TrailerCallbackRunnable(int requestId, TrailerPlayer trailer) {
        this.mode = 1;
        this.requestId = requestId;
        this.trailer = trailer;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // stop increments loadToken itself, so any later callback with this same id is
                // ignored.
                if (this.requestId == this.trailer.loadToken) {
                    this.trailer.stop();
                    Function0 callback = this.trailer.onStopped;
                    if (callback != null) {
                        callback.invoke();
                    }
                }
                break;
            default:
                if (this.requestId == this.trailer.loadToken) {
                    View view = this.trailer.webView;
                    if (view != null) {
                        // Fades from the alpha 0 that loadVideo sets, up to fully opaque.
                        view.animate().alpha(1.0F).setDuration(600).start();
                    }
                    break;
                }
        }
    }

    /**
     * The mode is always 0 here; the bridge uses this constructor for error reports.
     */
    public TrailerCallbackRunnable(int requestId, TrailerPlayer trailer, int mode) {
        this.mode = 0;
        this.requestId = requestId;
        this.trailer = trailer;
    }
}
