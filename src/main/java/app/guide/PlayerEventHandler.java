/*
 * Implements every player listener callback, but only playback state, tracks, errors, media item
 * transitions, video size and first rendered frame do any work. The handler type is fixed at
 * construction and decides two things: which class target is cast to, and which of those callbacks
 * act. A type that does not match the target's class fails with a cast error on the first event
 * that uses it. For the load gate (type 1), an idle or ended state, an error and the first frame
 * each mark the gate hidden and call maybeShow at once. A ready state does the same after 400 ms.
 */
package app.guide;

import app.zalleno.R;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import adapter.DialogClickListener2;
import app.zalleno.epgui.ItemPanel;
import app.zalleno.epgui.PanelRetryTask;
import player.PlaybackCompanion;
import app.zalleno.epgui.TrackSelectionDialog;
import app.zalleno.ipm.IpmManager;

import app.zalleno.json.UiActionLambda;
import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.playback.PlaybackActivity;
import app.zalleno.ui.recordings.RecordingPlayerActivity;
import recordings.DismissCallbackListener;
import recordings.PlayerStateSupplier;
import recordings.RecordingResetResumeTask;
import series.ChannelEntity;
import series.RecordingEntity;

import java.util.List;

// Player listener that forwards playback events to one target, chosen by the handler type:
// HomeActivity, LoadGate, PlaybackActivity, ItemPanel, TrackSelectionDialog or RecordingPlayerActivity.
public final class PlayerEventHandler implements androidx.media3.common.Player.Listener {
    /**
     * Read by every working callback. Values 0 to 4 have their own cases, and any other value
     * selects the recording player.
     */
    public final int $handlerType;
    /**
     * Cast without a check inside each case, so its class must match the handler type.
     */
    public final Object target;

    public PlayerEventHandler(int handlerType, Object target) {
        this.$handlerType = handlerType;
        this.target = target;
    }

    @Override
    public final void onDeviceVolumeChanged(int value, boolean flag) {
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean flag, int value) {
    }

    @Override
    public final void onVolumeChanged(float volume) {
    }

    @Override
    public final void onAudioAttributesChanged(androidx.media3.common.AudioAttributes value) {
    }

    @Override
    public final void onCues(androidx.media3.common.text.CueGroup cueGroup) {
    }

    @Override
    public final void onIsLoadingChanged(boolean flag) {
    }

    @Override
    public final void onAvailableCommandsChanged(androidx.media3.common.Player.Commands value) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int value) {
    }

    /**
     * The state values are the player's constants: 1 idle, 2 buffering, 3 ready, 4 ended.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        Object target = this.target;
        switch (this.$handlerType) {
            case 0:
                return;
            case 1:
                {
                    LoadGate gate = (LoadGate) target;
                    // Idle (1) and ended (4) fall through to mark the gate hidden at once, and
                    // buffering (2) returns with no effect.
                    if (state != 1) {
                        if (state == 3) {
                            // Ready: hide the gate a moment later; never stack the delayed task.
                            Handler handler = gate.handler;
                            PreviewHideTask showDelayed = gate.showDelayed;
                            handler.removeCallbacks(showDelayed);
                            gate.handler.postDelayed(showDelayed, 400L);
                            return;
                        }
                        if (state != 4) {
                            return;
                        }
                    }
                    // With hidden set, maybeShow calls hide when the gate's condition holds; hide
                    // unmutes the player, fades the view out and runs onHidden.
                    gate.hidden = true;
                    gate.maybeShow();
                    return;
                }
            case 2:
                return;
            case 3:
                // Only ready matters for the panel. Resetting retries gives the next error three
                // fresh attempts, and the status view is taken out of the layout.
                if (state == 3) {
                    ItemPanel panel = (ItemPanel) target;
                    panel.retries = 0;
                    panel.statusView.setVisibility(View.GONE);
                }
                return;
            case 4:
                break;
            default:
                // On ended playback of a loaded recording, isPaused is set before anything else,
                // so a repeated ended event does not open a second prompt.
                if (state == 4) {
                    RecordingPlayerActivity activity = (RecordingPlayerActivity) target;
                    RecordingEntity recording = activity.recording;
                    if (recording == null || activity.isPaused) {
                        break;
                    }
                    activity.isPaused = true;
                    // A live recording just closes the activity, without asking about deletion.
                    if (activity.isLive) {
                        activity.finish();
                        break;
                    }
                    // The task runs in the activity's lifecycle scope, so it is cancelled when the
                    // activity is destroyed; the delete-or-keep prompt follows.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RecordingResetResumeTask(activity, recording, null));
                    UiActionLambda positiveAction = new UiActionLambda(activity, 11, recording);
                    PlayerStateSupplier supplier = new PlayerStateSupplier(activity, 2);
                    String s = recording.title;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s, "title");
                    // One mutable flag shared by both button listeners and the dismiss listener.
                    kotlin.jvm.internal.Ref.BooleanRef holder = new kotlin.jvm.internal.Ref.BooleanRef();
                    View negative = new AlertDialog.Builder(activity).setTitle(R.string.recording_delete_watched_title)
                            .setMessage(activity.getString(R.string.recording_delete_watched_message, s))
                            .setPositiveButton(R.string.recording_action_delete, new DialogClickListener2(holder, 1, positiveAction))
                            .setNegativeButton(R.string.recording_keep, new DialogClickListener2(holder, 2, supplier))
                            .setOnDismissListener(new DismissCallbackListener(holder, supplier, 0)).show().getButton(-2);
                    // -2 is the dialog's negative button, Keep, so focusing it makes keeping the
                    // default on a remote or keyboard.
                    if (negative != null) {
                        negative.requestFocus();
                    }
                }
                break;
        }
    }

    @Override
    public final void onTracksChanged(androidx.media3.common.Tracks tracks) {
        switch ($handlerType) {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
                {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tracks, "tracks");
                    ItemPanel panel = (ItemPanel) this.target;
                    // The track list is rebuilt before the size update runs, as the tracks have
                    // changed.
                    panel.refreshTracks();
                    panel.sizeUpdater.update();
                    break;
                }
            case 4:
                // Tracks become known only after playback starts; rebuild the track menu.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tracks, "tracks");
                ((TrackSelectionDialog) this.target).refresh(true);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onMetadata(androidx.media3.common.Metadata value) {
    }

    @Override
    public final void onMediaMetadataChanged(androidx.media3.common.MediaMetadata value) {
    }

    @Override
    public final void onPlayerError(androidx.media3.common.PlaybackException error) {
        Object target = this.target;
        switch (this.$handlerType) {
            case 0:
                return;
            case 1:
                {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
                    LoadGate gate = (LoadGate) target;
                    // A failed stream takes the same path as a first frame, so the gate view does
                    // not stay up over an error.
                    gate.hidden = true;
                    gate.maybeShow();
                    return;
                }
            case 2:
                break;
            case 3:
                {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
                    ItemPanel panel = (ItemPanel) target;
                    // Without loaded content there is nothing to retry, so the error is ignored.
                    if (panel.content == null) {
                        break;
                    }
                    int retries = panel.retries;
                    Context context = panel.context;
                    TextView statusView = panel.statusView;
                    // Up to three retries, each posted 1500 ms later; the message shows the new
                    // count out of 3. For example, retries 0 becomes 1 and shows 1 of 3. The ready
                    // state resets the count.
                    if (retries < 3) {
                        statusView.setText(context.getString(R.string.player_retrying, Integer.valueOf(panel.retries = retries + 1), Integer.valueOf(3)));
                        statusView.setVisibility(View.VISIBLE);
                        statusView.postDelayed(new PanelRetryTask(panel, 2), 1500L);
                        break;
                    }
                    // From the fourth error on, the error's code name is shown and no retry is
                    // scheduled.
                    statusView.setText(context.getString(R.string.player_error, error.getErrorCodeName()));
                    statusView.setVisibility(View.VISIBLE);
                    break;
                }
            default:
                return;
        }
    }

    @Override
    public final void onPlaybackParametersChanged(androidx.media3.common.PlaybackParameters value) {
    }

    @Override
    public final void onMediaItemTransition(androidx.media3.common.MediaItem mediaItem, int reason) {
        switch (this.$handlerType) {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
                {
                    IpmManager.Companion companion = IpmManager.Companion;
                    ItemPanel panel = (ItemPanel) this.target;
                    ChannelEntity channel = panel.currentChannel();
                    companion.getClass();
                    // The info view is refreshed only when IpmManager supports the new current
                    // channel and the view is visible; refreshState runs on every transition.
                    if (IpmManager.isSupported(channel) && panel.infoView.getVisibility() == View.VISIBLE) {
                        panel.refreshInfoView();
                    }
                    panel.refreshState();
                    break;
                }
            default:
                return;
        }
    }

    @Override
    public final void onTrackSelectionParametersChanged(androidx.media3.common.TrackSelectionParameters value) {
    }

    @Override
    public final void onIsPlayingChanged(boolean flag) {
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onRepeatModeChanged(int value) {
    }

    @Override
    public final void onPositionDiscontinuity(androidx.media3.common.Player.PositionInfo oldPosition, androidx.media3.common.Player.PositionInfo newPosition, int reason) {
    }

    @Override
    public final void onPlayerErrorChanged(androidx.media3.common.PlaybackException error) {
    }

    @Override
    public final void onVideoSizeChanged(androidx.media3.common.VideoSize videoSize) {
        switch ($handlerType) {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
                {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoSize, "videoSize");
                    ((ItemPanel) target).sizeUpdater.update();
                    break;
                }
            default:
                return;
        }
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean flag) {
    }

    @Override
    public final void onRenderedFirstFrame() {
        Object target = this.target;
        switch ($handlerType) {
            case 0:
                {
                    IntentLauncher companion = HomeActivity.Companion;
                    ((HomeActivity) target).onFirstFrame(true);
                    return;
                }
            case 1:
                {
                    LoadGate gate = (LoadGate) target;
                    gate.hidden = true;
                    gate.maybeShow();
                    return;
                }
            case 2:
                {
                    PlaybackCompanion companion = PlaybackActivity.Companion;
                    ((PlaybackActivity) target).onFirstFrame(false);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean flag) {
    }

    @Override
    public final void onCues(List cues) {
    }

    @Override
    public final void onTimelineChanged(androidx.media3.common.Timeline timeline, int reason) {
    }
}
