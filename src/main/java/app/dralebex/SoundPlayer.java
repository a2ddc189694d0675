/*
 * Plays the welcome screen's looping music with a fade-in that runs on the main-looper handler.
 * fadeIn adds FADE_STEP every FADE_STEP_MILLIS until it reaches FULL_VOLUME, so a fade from
 * silence takes about 20 steps 100 ms apart. fadeIn, stop and the focus listener all share
 * mediaPlayer, volume and focusRequest. stop resets volume to zero so the next fade starts from
 * silence.
 */
package app.dralebex;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.zalleno.ui.ipm.WelcomeActivity;

/**
 * Background music of the welcome screen. WelcomeActivity.onResume requests the audio focus and
 * starts the looping MediaPlayer muted, then posts fadeIn, which raises the volume step by step;
 * onPause calls stop. AudioFocusListener pauses and resumes on focus changes.
 */
public final class SoundPlayer {
    /** The volume reached after the fade-in, and the step added every FADE_STEP_MILLIS. */
    private static final float FULL_VOLUME = 1.0f;
    private static final float FADE_STEP = 0.05f;
    private static final long FADE_STEP_MILLIS = 100L;

    public final AudioManager audioManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AudioFocusListener focusListener = new AudioFocusListener(this);
    public AudioFocusRequest focusRequest;
    public MediaPlayer mediaPlayer;
    public float volume;

    /** Raises the volume by one step and posts itself again until full volume. */
    public final Runnable fadeIn = new Runnable() {
        @Override
        public void run() {
            // The field is read once so the null check and setVolume see the same player. After
            // stop nulls the field, the fade ends here without posting again.
            MediaPlayer player = mediaPlayer;
            if (player == null) {
                return;
            }
            // The cap makes the last step land exactly on full volume: 0.98 plus 0.05 gives 1.0,
            // and no further step is posted.
            volume = Math.min(FULL_VOLUME, volume + FADE_STEP);
            try {
                player.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                // A player whose state rejects setVolume ends the fade without posting another
                // step.
                return;
            }
            if (volume < FULL_VOLUME) {
                handler.postDelayed(this, FADE_STEP_MILLIS);
            }
        }
    };

    public SoundPlayer(WelcomeActivity activity) {
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Stops the fade-in, releases the player and gives the audio focus back. */
    public final void stop() {
        // Pending steps are cancelled first so that none runs against a player that is being
        // released.
        handler.removeCallbacks(fadeIn);
        MediaPlayer player = mediaPlayer;
        // The field is cleared before release, so a fadeIn run still queued finds null and
        // returns.
        mediaPlayer = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // A player that never started can't stop; it is released all the same.
            }
            player.release();
        }
        // From API 26 the focus is given back through the stored request object, and only when one
        // exists. Older releases give it back through the listener.
        if (Build.VERSION.SDK_INT >= 26) {
            if (focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
        focusRequest = null;
        volume = 0.0f;
    }
}
