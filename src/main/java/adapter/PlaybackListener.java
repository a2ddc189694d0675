/*
 * Implements a media3 Player.Listener in which only three callbacks do anything; all others are
 * empty. On play/pause it turns the keep-screen-on window flag on or off for the Activity held in
 * PlaybackManager.owner, first clearing the flag from any other Activity remembered in
 * PlaybackManager.activityRef. On player errors it logs the error code and a redacted message
 * through the app's sync repository. On track changes it runs a one-shot track-selection
 * adjustment that reads PlaybackManager.player, PlaybackManager.enabled and PlayerUi state, and
 * clears PlaybackManager.enabled so the adjustment does not run again.
 */
package adapter;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlayer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import startup.AppInstanceHolder;
import app.zalleno.telemetry.CrashReporter;

import java.lang.ref.WeakReference;
import java.util.List;

public final class PlaybackListener implements Player.Listener {
   /**
    * The parameter is the player's isPlaying value. If owner is not an Activity, no window is
    * touched for it and activityRef becomes null, so the next call has no previous Activity to
    * clean up.
    */
   @Override public final void onIsPlayingChanged(boolean enabled) {
      Activity playerActivity = (PlaybackManager.owner instanceof Activity) ? (Activity) PlaybackManager.owner : null;

      // Clear from the previous activity if we're moving to a new one
      Activity previousActivity = PlaybackManager.activityRef != null ? (Activity) PlaybackManager.activityRef.get() : null;
      // The weak reference may already be cleared, which is why get() is null-checked. The
      // identity comparison skips the same Activity, because its flag is set or cleared below
      // anyway.
      if (previousActivity != null && previousActivity != playerActivity) {
         Window previousWindow = previousActivity.getWindow();
         if (previousWindow != null) {
            previousWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
         }
      }

      // Update ref (weak reference to the current activity)
      PlaybackManager.activityRef = playerActivity != null ? new WeakReference<>(playerActivity) : null;

      if (playerActivity != null) {
         Window window = playerActivity.getWindow();
         // Both window lookups are null-guarded, so an Activity without a window is skipped
         // silently rather than failing.
         if (window != null) {
            if (enabled) {
               window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
               window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
         }
      }
   }

   /**
    * This and the other empty overrides ignore their events.
    */
   @Override
   public final void onPlaybackParametersChanged(final PlaybackParameters playbackParameters) {

   }

   @Override
   public final void onPlaybackStateChanged(final int playbackState) {

   }

   @Override
   public final void onPositionDiscontinuity(
           final Player.PositionInfo oldPosition,
           final Player.PositionInfo newPosition,
           final int reason
   ) {

   }

   @Override
   public final void onAvailableCommandsChanged(final Player.Commands availableCommands) {

   }

   @Override
   public final void onDeviceVolumeChanged(final int volume, final boolean muted) {

   }

   @Override
   public final void onPlayWhenReadyChanged(final boolean playWhenReady, final int reason) {

   }

   @Override
   public final void onVolumeChanged(final float volume) {

   }

   @Override
   public final void onShuffleModeEnabledChanged(final boolean shuffleModeEnabled) {

   }

   /**
    * This is the older list-based cue callback. The CueGroup variant further down is empty as
    * well.
    */
   @Override
   public final void onCues(final List cueGroups) {

   }

   @Override
   public final void onPlayerErrorChanged(final PlaybackException error) {
   }

   @Override
   public final void onPlayerError(PlaybackException error) {
      // getInstance() must already be initialised when an error arrives. A null message is passed
      // as null instead of being handed to redact.
      AppInstanceHolder.getInstance().getSyncRepository().logPlaybackError(
              error.errorCode,
              error.getMessage() != null ? CrashReporter.redact(error.getMessage()) : null);
   }

   @Override
   public final void onIsLoadingChanged(final boolean isLoading) {

   }

   @Override
   public final void onRepeatModeChanged(final int repeatMode) {

   }

   @Override
   public final void onPlaybackSuppressionReasonChanged(final int playbackSuppressionReason) {

   }

   @Override
   public final void onSkipSilenceEnabledChanged(final boolean skipSilenceEnabled) {

   }

   @Override
   public final void onMediaItemTransition(
           final MediaItem mediaItem,
           final int playingLoadingIndex
   ) {

   }

   @Override
   public final void onTrackSelectionParametersChanged(final TrackSelectionParameters parameters) {

   }

   @Override
   public final void onTracksChanged(final Tracks tracks) {
      // Reading the static player once keeps every later call in this method on the same instance,
      // even if the field changes.
      ExoPlayer currentPlayer = PlaybackManager.player;
      if (currentPlayer == null) return;

      // Runs at most once per enabling of PlaybackManager.enabled. The flag is cleared only after a
      // player exists and tracks are non-empty, so early empty updates do not use up the single
      // run.
      if (!PlaybackManager.enabled || tracks.getGroups().isEmpty()) {
         return;
      }
      // Clearing the flag before any override is applied means later onTracksChanged calls return
      // at the guard. This includes any that follow from the setTrackSelectionParameters calls
      // below, and it holds even when this run changes nothing.
      PlaybackManager.enabled = false;

      // A non-null trackState takes priority over the default from PlayerUi. The result is used
      // with equals(), so it must not be null.
      FrameStyle capturedDefault = PlayerUi.trackState;
      if (capturedDefault == null) capturedDefault = PlayerUi.getDefaultTrack();
      FrameStyle defaultTrack = capturedDefault;
      if (defaultTrack.equals(NoTrack.INSTANCE)) {
         // Override to the first subtitle group whose first format is flagged by isUnsupported
         // or has no known language.
         Tracks.Group fallback = null;
         for (Tracks.Group group : PlayerUi.getTrackGroups(tracks)) {
            Format format = group.getTrackFormat(0);

            if (PlayerUi.isUnsupported(format) || PlayerUi.normalizeLanguage(format.language) == null) {
               fallback = group;
               break;
            }
         }
         // When no group matches, nothing is overridden. addOverride is applied on top of the
         // current parameters, pinning track 0 of the chosen group.
         if (fallback != null) {
            TrackSelectionParameters.Builder params = currentPlayer.getTrackSelectionParameters().buildUpon();
            params.addOverride(new TrackSelectionOverride(fallback.getMediaTrackGroup(), 0));
            currentPlayer.setTrackSelectionParameters(params.build());
         }
         // Returning here means the NoTrack case never reaches the preferred-language check.
         return;
      } else if (PlayerUi.trackState == null && Intrinsics.areEqual(
              AppInstanceHolder.getInstance().playerSettings.audioLanguage, "auto")) {
         // Reached only when trackState is null and the audio language setting is exactly "auto".
         // areEqual is null-safe, so a null setting simply fails the check.
         String preferredLanguage = PlayerUi.getPreferredLanguage();

         // First selected group of type 1
         Tracks.Group selectedGroup = null;
         for (Tracks.Group group : tracks.getGroups()) {
            // Type 1 is C.TRACK_TYPE_AUDIO, so this finds the first audio group the player has
            // currently selected.
            if (group.getType() == 1 && group.isSelected()) {
               selectedGroup = group;
               break;
            }
         }

         Format selectedFormat = null;
         if (selectedGroup != null) {
            // until(0, length) covers indices 0 to length minus 1. A group of length 0 yields no
            // format and leaves selectedFormat null.
            for (Integer index : RangesKt.until(0, selectedGroup.length)) {
               if (selectedGroup.isTrackSupported(index)) {
                  selectedFormat = selectedGroup.getTrackFormat(index);
                  break;
               }
            }
         }

         // First format found among the subtitle groups
         Format audioTrack = null;
         for (Tracks.Group trackGroup : PlayerUi.getTrackGroups(tracks)) {
            for (Integer index : RangesKt.until(0, trackGroup.length)) {
               if (trackGroup.isTrackSupported(index)) {
                  audioTrack = trackGroup.getTrackFormat(index);
                  break;
               }
            }

            if (audioTrack != null) {
               break;
            }
         }

         Format currentTrack = audioTrack;

         // Both formats must exist. Without either the audio group or a supported format from
         // getTrackGroups, the method ends without changes.
         if (selectedFormat != null && currentTrack != null) {
            String selectedLanguage = selectedFormat.language;
            // A language that normalises to null never counts as a match, so two unknown languages
            // are not treated as equal.
            if (PlayerUi.normalizeLanguage(selectedLanguage) != null
                    && Intrinsics.areEqual(PlayerUi.normalizeLanguage(selectedLanguage),
                    PlayerUi.normalizeLanguage(preferredLanguage))) {
               String currentLanguage = currentTrack.language;
               // Audio and subtitles already match the preferred language: clear the preferred subtitle language
               if (PlayerUi.normalizeLanguage(currentLanguage) != null
                       && Intrinsics.areEqual(PlayerUi.normalizeLanguage(currentLanguage),
                       PlayerUi.normalizeLanguage(preferredLanguage))
                       && (currentTrack.selectionFlags & 2) == 0) {
                  // Bit 2 is C.SELECTION_FLAG_FORCED. For example, with preferred "en", audio "en"
                  // and a non-forced "en" first format, the text-language preference is removed.
                  // If that format is forced, the preference stays.
                  TrackSelectionParameters.Builder params = currentPlayer.getTrackSelectionParameters().buildUpon();
                  params.setPreferredTextLanguage((String) null);
                  currentPlayer.setTrackSelectionParameters(params.build());
               }
            }
         }
      }
   }

   @Override
   public final void onCues(CueGroup playerCue) {
   }

   /**
    * The player calls onEvents after the individual callbacks, so leaving it empty loses nothing
    * they already handle.
    */
   @Override
   public final void onEvents(Player player, Player.Events events) {
   }

   @Override
   public final void onMediaMetadataChanged(MediaMetadata mediaData) {

   }

   @Override
   public final void onMetadata(Metadata mediaMetadata) {
   }

   @Override
   public final void onDeviceInfoChanged(DeviceInfo playbackState) {

   }

   @Override
   public final void onRenderedFirstFrame() {
      // Only reads the field; the value is not used.
      int defaultIndex = Defaults.DEFAULT_INDEX;
   }

   /**
    * Timeline and surface-size changes are ignored. The listener keeps no state per media item or
    * per surface.
    */
   @Override
   public final void onTimelineChanged(Timeline mediaTimeline, int reason) {
   }

   @Override
   public final void onSurfaceSizeChanged(final int width, final int height) {

   }
}
