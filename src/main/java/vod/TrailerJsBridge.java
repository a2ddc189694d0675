/*
 * Takes calls from the trailer page's JavaScript, registered under the name OtvTrailer. It hands
 * them to the player's main-thread handler as runnables, because JavascriptInterface methods run
 * on a WebView background thread, not the UI thread.
 */
package vod;

import android.webkit.JavascriptInterface;

public final class TrailerJsBridge { // JavaScript bridge for the trailer player
    public final TrailerPlayer trailer;

    public TrailerJsBridge(TrailerPlayer trailer) {
        super();
        this.trailer = trailer;
    }

    @JavascriptInterface
    public final boolean state(int requestId, int stateCode) {
        // Returns Handler.post's result, true when the runnable was queued.
        return this.trailer.handler.post((Runnable)(TrailerStateRunnable)(new TrailerStateRunnable(requestId, this.trailer, stateCode)));
    }

    @JavascriptInterface
    public final boolean error(int requestId, int errorCode) {
        // Every error code, including the -1 sent when the API script fails to load, leads to the
        // stop path.
        return this.trailer.handler.post((Runnable)(TrailerCallbackRunnable)(new TrailerCallbackRunnable(requestId, this.trailer, errorCode)));
    }
}
