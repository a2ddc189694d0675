/*
 * Handles one player state report on the main thread. It acts only when the report belongs to the
 * current load, the state is 1 (YouTube's playing state), and no fade is scheduled yet. It then
 * posts the fade-in callback, delayed 2800 ms when muted and run at once otherwise.
 */
package vod;

public final class TrailerStateRunnable implements Runnable {
    public final int requestId;
    public final TrailerPlayer trailer;

    public TrailerStateRunnable(int requestId, TrailerPlayer trailer, int i) {
        this.requestId = requestId;
        this.trailer = trailer;
        this.expectedState = i;
    }

    /**
     * The state code the page reported, such as 1 for playing.
     */
    public final int expectedState;

    @Override
    public final void run() {
        if (this.requestId == this.trailer.loadToken && this.expectedState == 1 && !this.trailer.fadeScheduled) {
            // Set before posting, so later playing reports for this load, for example when the
            // video loops, do not schedule another fade.
            this.trailer.fadeScheduled = true;
            this.trailer.handler.postDelayed((Runnable)(TrailerCallbackRunnable)(new TrailerCallbackRunnable(this.requestId, this.trailer)), (long)(this.trailer.muted ? 2800 : 0));
        }
    }
}
