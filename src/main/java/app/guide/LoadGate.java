package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

/** Mutes the attached player while the gate view is shown and hides the view once playback is ready. */
public final class LoadGate {
    public static final DigitKeypad Companion = new DigitKeypad();
    public final View view;
    public final ActivityCallback onHidden;
    public final Handler handler;
    public ExoPlayer player;
    public final PlayerEventHandler playerListener;
    public boolean allowPreview;
    public boolean previewPending;
    public boolean active;
    public boolean hidden;
    public final ActivityCallback gate;
    public final PreviewHideTask hideLater;
    public final PreviewHideTask hideNow;
    public final PreviewHideTask showDelayed;

    public LoadGate(View view, ActivityCallback gate, ActivityCallback onHidden) {
        this.view = view;
        this.gate = gate;
        this.onHidden = onHidden;
        this.handler = new Handler(Looper.getMainLooper());
        // hidden starts true and active starts false. attach, hide and maybeShow all do nothing
        // while active is false.
        this.hidden = true;
        // Each task is created once, so removeCallbacks can cancel it by identity.
        this.hideNow = new PreviewHideTask(this, 1);
        this.hideLater = new PreviewHideTask(this, 2);
        this.showDelayed = new PreviewHideTask(this, 3);
        this.playerListener = new PlayerEventHandler(1, this);
    }

    /** (Re)attaches the listener to the given player and mutes it.
     *  progressiveAppReadyStartMode   suppress the delayed hide timer */
    public final void attach(ExoPlayer player, boolean progressiveAppReadyStartMode) {
        if (this.active) {
            ExoPlayer exoPlayer = this.player;
            PreviewHideTask task;
            PlayerEventHandler listener;
            Handler handler = this.handler;
            // When switching players, the old one gets removeListener and setVolume(1.0f), mirroring the
            // addListener and setVolume(0.0f) given to the new one. A repeat attach with the same player only setVolume(0.0f) again.
            if (exoPlayer != player) {
                task = this.showDelayed;
                handler.removeCallbacks(task);
                exoPlayer = this.player;
                listener = this.playerListener;
                if (exoPlayer != null) {
                    exoPlayer.removeListener(listener);
                    exoPlayer.setVolume(1.0f);
                }

                this.player = player;
                player.addListener(listener);
            }
            player.setVolume(0.0f);
            // When the flag is true, the 2500 ms hideLater path is disabled and any pending
            // hideLater is cancelled.
            this.allowPreview = !progressiveAppReadyStartMode;
            if (progressiveAppReadyStartMode) {
                handler.removeCallbacks(this.hideLater);
                this.previewPending = false;
            }
            // If the player already reports state 3, the 400 ms task sets hidden again. Otherwise
            // hidden stays false until a state, error or first-frame event.
            this.hidden = false;
            handler.removeCallbacks(this.showDelayed);
            if (player.getPlaybackState() == 3) {
                handler.postDelayed(this.showDelayed, 400L);
            }
            maybeShow();
        }

    }

    public final void hide() {
        if (this.active) {
            this.active = false;
            this.previewPending = false;
            Handler handler = this.handler;
            handler.removeCallbacks(this.hideNow);
            handler.removeCallbacks(this.hideLater);
            handler.removeCallbacks(this.showDelayed);
            ExoPlayer player = this.player;
            if (player != null) {
                player.removeListener(this.playerListener);
                player.setVolume(1.0f);
            }

            this.player = null;
            this.hidden = true;
            View view = this.view;
            view.animate().cancel();
            // Any running animation is cancelled first. The 250 ms fade ends with the type-0 task
            // setting the view GONE.
            view.animate().alpha(0.0f).setDuration(250L).withEndAction(new PreviewHideTask(this, 0)).start();
            // onHidden runs once per active period, because active is cleared first.
            this.onHidden.invoke();
        }

    }

    /**
     * Acts only while active and when gate returns true (it must yield a Boolean). If hidden, it
     * does a full hide(). Otherwise, with allowPreview set, previewPending lets only one hideLater
     * be posted for 2500 ms.
     */
    public final void maybeShow() {
        if (this.active) {
            if ((Boolean) this.gate.invoke()) {
                if (this.hidden) {
                    hide();
                } else if (this.allowPreview && !this.previewPending) {
                    this.previewPending = true;
                    this.handler.postDelayed(this.hideLater, 2500L);
                }
            }
        }

    }

    /** The gate stands while active; the start image fades in only then. */
    public final boolean isOpen() {
        return this.active;
    }

    /** The start work is done: the gate lifts as soon as its condition allows. */
    public final void open() {
        maybeShow();
    }

    /** The class of LoadGate's companion object, which holds nothing. */
    public static final class DigitKeypad {
    }
}
