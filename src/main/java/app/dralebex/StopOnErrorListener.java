/*
 * Stops the player given at construction, not necessarily the one reporting, on any error, and
 * returns true so MediaPlayer treats the error as handled.
 */
package app.dralebex;

import android.media.MediaPlayer;

public final class StopOnErrorListener implements MediaPlayer.OnErrorListener {
    public final MediaPlayer mediaPlayer;

    public StopOnErrorListener(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer player, int what, int extra) {
        this.mediaPlayer.stop();
        return true;
    }
}
