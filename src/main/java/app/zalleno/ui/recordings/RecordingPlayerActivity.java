/*
 * Plays one recording full screen and saves where the viewer stopped. onCreate binds the player
 * view and keeps the screen on. onStart launches RecordingPlayerLoadTask with this activity and
 * the recording id from the intent. onStop cancels that load, stores a resume point through the
 * app's RecordingManager and releases the player. While a player exists, dispatchKeyEvent turns
 * remote and media keys into 10-second seeks and play/pause toggles. The fields player, recording,
 * isLive and isPaused are read by both onStop and the key handling, so their values decide what
 * each of these callbacks does.
 */
package app.zalleno.ui.recordings;

import app.zalleno.R;
import kotlin.collections.EmptyList;

import adapter.BaseActivity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.ui.PlayerView;

import db.ItemGroup;
import app.zalleno.ZalleNoApp;
import app.zalleno.recording.ResumeSetter;
import app.zalleno.recording.RecordingManager;

import recordings.RecordingPlayerCompanion;
import recordings.RecordingPlayerLoadTask;

import kotlinx.coroutines.Job;

import kotlin.jvm.internal.Intrinsics;

import androidx.media3.exoplayer.ExoPlayer;

import series.RecordingEntity;

import startup.AppInstanceHolder;

import kotlin.ranges.RangesKt;

import kotlinx.coroutines.BuildersKt;

public final class RecordingPlayerActivity extends BaseActivity {
    public static final RecordingPlayerCompanion Companion = new RecordingPlayerCompanion();
    public PlayerView playerView;
    public TextView titleView;
    public TextView infoView;
    /**
     * Null again after onStop releases it; while null, dispatchKeyEvent skips all seek and play
     * handling and passes keys straight on.
     */
    public ExoPlayer player;
    public RecordingEntity recording;
    /**
     * When this or isPaused is true, onStop stores no resume point for the recording.
     */
    public boolean isLive;
    public volatile boolean loaded;
    /**
     * Kept so onStop can cancel a load that is still running when the activity stops.
     */
    public Job loadJob;
    public boolean isPaused;
    public volatile Object lock = EmptyList.INSTANCE;

    /**
     * Resolves the application object through AppInstanceHolder rather than through the activity's
     * own context.
     */
    public static final ZalleNoApp getApp(RecordingPlayerActivity activity) {
        ZalleNoApp.Companion.getClass();
        return AppInstanceHolder.getInstance();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        ExoPlayer exoPlayerImpl = this.player;
        // Only key-down events (action 0) are handled, so one press seeks or toggles once; the
        // matching key-up falls through to the dispatch at the end.
        if (exoPlayerImpl != null && event.getAction() == 0) {
            // Left/right and the media seek keys jump 10 s; OK/Enter/play-pause toggles playback
            switch (event.getKeyCode()) {
                // DPAD right seeks only when the item is seekable, but the controller is shown and
                // the key consumed either way.
                case 22:
                    if (exoPlayerImpl.isCurrentMediaItemSeekable()) {
                        exoPlayerImpl.seekTo(exoPlayerImpl.getCurrentPosition() + 10000);
                    }
                    PlayerView playerView = this.playerView;
                    if (playerView != null) {
                        playerView.showController();
                        return true;
                    }
                    // playerView is assigned only in onCreate, so this is reached only if that
                    // lookup failed; it throws like a Kotlin lateinit read.
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                case 89:
                case 21:
                    if (exoPlayerImpl.isCurrentMediaItemSeekable()) {
                        // Clamped at zero: at 4,000 ms, 4,000 - 10,000 = -6,000 becomes 0, so
                        // rewinding near the start lands on the beginning.
                        exoPlayerImpl.seekTo(RangesKt.coerceAtLeast(exoPlayerImpl.getCurrentPosition() - 10000, 0L));
                    }
                    PlayerView playerView2 = this.playerView;
                    if (playerView2 != null) {
                        playerView2.showController();
                        return true;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                case 66:
                case 85:
                case 23:
                    View currentFocus = getCurrentFocus();
                    // When focus is on the player's settings button, break leaves the switch, so
                    // the key reaches PlayerView below and the focused control handles it instead
                    // of playback toggling.
                    if (currentFocus != null && currentFocus.getId() == R.id.exo_settings) {
                        break;
                    } else {
                        // Flipping playWhenReady pauses a playing item or resumes a paused one.
                        exoPlayerImpl.setPlayWhenReady(!exoPlayerImpl.getPlayWhenReady());
                        PlayerView playerView3 = this.playerView;
                        if (playerView3 != null) {
                            playerView3.showController();
                            return true;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                // Fast-forward media key, handled exactly like DPAD right.
                case 90:
                    if (exoPlayerImpl.isCurrentMediaItemSeekable()) {
                        exoPlayerImpl.seekTo(exoPlayerImpl.getCurrentPosition() + 10000);
                    }
                    PlayerView playerView4 = this.playerView;
                    if (playerView4 != null) {
                        playerView4.showController();
                        return true;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
            }
        }
        // Back skips PlayerView so the controller cannot consume it and the activity handles it
        // directly.
        if (event.getKeyCode() == 4) {
            return super.dispatchKeyEvent(event);
        }
        PlayerView playerView5 = this.playerView;
        if (playerView5 != null) {
            // Other keys reach PlayerView first, for example to move focus inside the controller;
            // only keys it does not consume go to the activity.
            return playerView5.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_recording_player);
        this.playerView = (PlayerView) findViewById(R.id.recording_player);
        this.titleView = (TextView) findViewById(R.id.recording_header);
        this.infoView = (TextView) findViewById(R.id.recording_info);
        PlayerView playerView = this.playerView;
        if (playerView != null) {
            playerView.setControllerVisibilityListener(new ItemGroup(5, this));
            // 128 is FLAG_KEEP_SCREEN_ON, so the display stays on while this window is shown.
            getWindow().addFlags(128);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A new load starts on every onStart; a missing extra gives id -1. The job is stored so
        // onStop can cancel it.
        this.loadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RecordingPlayerLoadTask(this, getIntent().getLongExtra("extra_recording_id", -1L), null));
    }

    @Override
    public final void onStop() {
        long currentPosition;
        super.onStop();
        Job job = this.loadJob;
        if (job != null) {
            // Cancelled before the save and release below.
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        ExoPlayer player = this.player;
        RecordingEntity recordingEntity = this.recording;
        if (player != null && recordingEntity != null && !this.isLive && !this.isPaused) {
            // Example: duration 3,600,000 ms and position 3,550,000 ms exceed 3,540,000, so it
            // counts as watched and 0 is stored. A duration of 0 or below, as when it is not
            // known, never counts as watched.
            long currentPosition2 = player.getCurrentPosition();
            long duration = player.getDuration();
            // Within the last minute the recording counts as watched and the resume point is reset
            boolean z = duration > 0 && currentPosition2 > duration - 60000;
            ZalleNoApp.Companion.getClass();
            RecordingManager scheduleRepository = AppInstanceHolder.getInstance().getScheduleRepository();
            if (z) {
                currentPosition = 0;
            } else {
                currentPosition = currentPosition2;
            }
            // Launched in the manager's own scope rather than this activity's lifecycle scope, so
            // the save is not tied to the activity.
            BuildersKt.launch(scheduleRepository.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResumeSetter(scheduleRepository, recordingEntity.id, currentPosition, z, null));
        }
        PlayerView playerView = this.playerView;
        if (playerView != null) {
            // The view is detached before the player is released, and the field is cleared so key
            // handling and a later onStop see no player.
            playerView.setPlayer(null);
            if (player != null) {
                player.release();
            }
            this.player = null;
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }
}
