/*
 * Runs one of two deferred actions on the artwork overlay.
 */
package adapter;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final PlayerArtworkOverlay owner;

    public ActionRunnable(PlayerArtworkOverlay playerArtworkOverlay, int kind) {
        this.kind = kind;
        this.owner = playerArtworkOverlay;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 fades the overlay out; any other kind clears its images.
            case 0:
                this.owner.fadeOut();
                return;
            default:
                PlayerArtworkOverlay playerArtworkOverlay = this.owner;
                // The source is read when the runnable runs, not when it was posted, so images are
                // kept if a source was set in between.
                if (playerArtworkOverlay.currentSource == null) {
                    playerArtworkOverlay.clearImages();
                }
                return;
        }
    }
}
