/*
 * Reacts to audio focus changes for one SoundPlayer. Regaining focus resumes its MediaPlayer, a
 * transient loss pauses it, and a permanent loss calls the player's own stop. The mediaPlayer
 * field is read again on each callback, so a player that has none is skipped.
 */
package app.dralebex;

import android.media.AudioManager;
import android.media.MediaPlayer;
import kotlin.ResultKt;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final SoundPlayer player;

    public AudioFocusListener(SoundPlayer player) {
        this.player = player;
    }

    @Override
    public final void onAudioFocusChange(int focus) {
        SoundPlayer snd = this.player;
        // 1: focus gained, -2/-3: transient loss, -1: permanent loss.
        switch (focus) {
            case 1:
                // A player in the wrong state can throw. The error is handed to ResultKt.createFailure instead
                // of escaping the callback.
                try {
                    MediaPlayer mediaPlayer = snd.mediaPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                } catch (Throwable t) {
                    ResultKt.createFailure(t);
                }
                break;
            case -3:
            case -2:
                try {
                    MediaPlayer mediaPlayer = snd.mediaPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                } catch (Throwable t) {
                    ResultKt.createFailure(t);
                }
                break;
            case -1:
                // A permanent loss goes through SoundPlayer.stop rather than pausing, and this
                // call is not wrapped like the other branches, so anything it throws leaves the
                // callback.
                snd.stop();
                break;
        }
    }
}
