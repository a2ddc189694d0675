package adapter;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import focusedAiring.Builder;
import focusedAiring.Params;
import kotlin.jvm.internal.Intrinsics;
import media.Commands;
import media.Events;
import media.MediaMetadata;
import app.zalleno.data.MediaRequest;
import media.Metadata;
import media.PlaybackException;
import media.PlaybackParameters;
import media.PlayerListener;
import media.PlayerState;
import media.PositionInfo;
import media.Timeline;
import app.zalleno.data.TrackFormat;
import app.zalleno.data.TrackGroup;
import app.zalleno.data.TrackOverride;
import media.TrackSelectionParameters;
import app.zalleno.data.Tracks;
import player.ExoPlayerImpl;
import startup.AppInstanceHolder;
import app.zalleno.telemetry.CrashReporter;
import text.CueGroup;
import util.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public final class PlaybackListener implements PlayerListener {
   @Override public final void applyKeepScreenOn(boolean enabled) {
      // Any owner that is not an Activity yields null, which drops the stored reference and sets
      // no flag.
      Activity playerActivity = (PlayerSession.owner instanceof Activity) ? (Activity) PlayerSession.owner : null;

      // Clear from the previous activity if we're moving to a new one
      Activity previousActivity = PlayerSession.activityRef != null ? (Activity) PlayerSession.activityRef.get() : null;
      // Clears the flag on an older activity first, so it does not keep the screen on after the
      // player has moved to another window.
      if (previousActivity != null && previousActivity != playerActivity) {
         Window previousWindow = previousActivity.getWindow();
         if (previousWindow != null) {
            previousWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
         }
      }

      // Update ref (weak reference to the current activity)
      PlayerSession.activityRef = playerActivity != null ? new WeakReference<>(playerActivity) : null;

      if (playerActivity != null) {
         Window window = playerActivity.getWindow();
         if (window != null) {
            if (enabled) {
               window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
               window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
         }
      }
   }

   @Override
   public final void onPlaybackParametersChanged(final PlaybackParameters playbackParameters) {

   }

   @Override
   public final void onPlaybackStateChanged(final int playbackState) {

   }

   @Override
   public final void onPositionDiscontinuity(
           final int reason,
           final PositionInfo oldPosition,
           final PositionInfo newPosition
   ) {

   }

   @Override
   public final void onAvailableCommandsChanged(final Commands availableCommands) {

   }

   @Override
   public final void onDeviceVolumeChanged(final int volume, final boolean muted) {

   }

   @Override
   public final void onDeviceMuteChanged(final int volume, final boolean muted) {

   }

   @Override
   public final void onVolumeChanged(final float volume) {

   }

   @Override
   public final void onIsPlayingChanged(final boolean isPlaying) {

   }

   @Override
   public final void onCuesListChanged(final List cueGroups) {

   }

   @Override
   public final void onPlayerErrorChanged(final PlaybackException error) {
   }

   /**
    * Redacts the message before it is logged; a null message is passed on as null rather than
    * redacted.
    */
   @Override
   public final void reportPlaybackError(PlaybackException error) {
      AppInstanceHolder.getInstance().getSyncRepository().logPlaybackError(
              error.getErrorCode(),
              error.getMessage() != null ? CrashReporter.redact(error.getMessage()) : null);
   }

   @Override
   public final void onIsLoadingChanged(final boolean isLoading) {

   }

   @Override
   public final void onRepeatModeChanged(final int repeatMode) {

   }

   @Override
   public final void onShuffleModeChanged(final int shuffleModeEnabled) {

   }

   @Override
   public final void onSkipSilenceEnabledChanged(final boolean skipSilenceEnabled) {

   }

   @Override
   public final void onMediaItemTransition(
           final MediaRequest mediaItem,
           final int playingLoadingIndex
   ) {

   }

   @Override
   public final void onTrackSelectionParametersChanged(final TrackSelectionParameters parameters) {

   }

   @Override
   public final void onTracksSelectionUpdated(final Tracks tracks) {
      ExoPlayerImpl currentPlayer = PlayerSession.player;
      if (currentPlayer == null) return;

      // Runs at most once per enabling of PlayerSession.enabled. The flag is cleared only after a
      // player exists and tracks are non-empty, so early empty updates do not use up the single
      // run.
      if (!PlayerSession.enabled || tracks.getGroups().isEmpty()) {
         return;
      }
      PlayerSession.enabled = false;

      FrameStyle capturedDefault = PlayerUi.chosenTrack;
      // An explicit user choice wins over the computed default.
      if (capturedDefault == null) capturedDefault = PlayerUi.getDefaultTrack();
      FrameStyle defaultTrack = capturedDefault;
      if (defaultTrack.equals(NoTrack.INSTANCE)) {
         // Override to the first audio group whose first format is flagged by isUnsupported
         // or has no known language.
         TrackGroup fallback = null;
         for (TrackGroup group : PlayerUi.getAudioGroups(tracks)) {
            TrackFormat format = group.getTrackFormat(0);

            // Only the first format (index 0) of each group is checked.
            if (PlayerUi.isUnsupported(format) || PlayerUi.normalizeLanguage(format.language) == null) {
               fallback = group;
               break;
            }
         }
         // If no group qualifies, parameters stay unchanged, but the single run is still spent.
         if (fallback != null) {
            // Built from the current parameters so that other settings survive the new override.
            Builder params = new Builder(currentPlayer.getParameters());
            params.addOverride(new TrackOverride(fallback.group, 0));
            currentPlayer.setParameters(new Params(params));
         }
         return;
      } else if (PlayerUi.chosenTrack == null && Intrinsics.areEqual(
              AppInstanceHolder.getInstance().playerSettings.audioLanguage, "auto")) {
         // This branch runs only when the user picked no track and the audio language setting is
         // "auto".
         String preferredLanguage = PlayerUi.getPreferredLanguage();

         // First selected group of type 1
         TrackGroup selectedGroup = null;
         for (TrackGroup group : tracks.getGroups()) {
            if (group.group.type == 1 && group.isSelected()) {
               selectedGroup = group;
               break;
            }
         }

         TrackFormat selectedFormat = null;
         if (selectedGroup != null) {
            // Takes the first supported track in the selected group; unsupported tracks are
            // skipped.
            for (Integer index : ResourceUtils.indicesOf(0, selectedGroup.length)) {
               if (selectedGroup.isTrackSupported(index)) {
                  selectedFormat = selectedGroup.getTrackFormat(index);
                  break;
               }
            }
         }

         // First format found among the audio groups
         TrackFormat audioTrack = null;
         for (TrackGroup trackGroup : PlayerUi.getAudioGroups(tracks)) {
            // Groups with no supported track are passed over; the search stops at the first
            // supported track found in any group.
            for (Integer index : ResourceUtils.indicesOf(0, trackGroup.length)) {
               if (trackGroup.isTrackSupported(index)) {
                  audioTrack = trackGroup.getTrackFormat(index);
                  break;
               }
            }

            if (audioTrack != null) {
               break;
            }
         }

         TrackFormat currentTrack = audioTrack;

         if (selectedFormat != null && currentTrack != null) {
            String selectedLanguage = selectedFormat.language;
            // The null check keeps two unknown languages from counting as a match.
            if (PlayerUi.normalizeLanguage(selectedLanguage) != null
                    && Intrinsics.areEqual(PlayerUi.normalizeLanguage(selectedLanguage),
                    PlayerUi.normalizeLanguage(preferredLanguage))) {
               String currentLanguage = currentTrack.language;
               // Both tracks already match the preferred language: clear the preferred audio language
               if (PlayerUi.normalizeLanguage(currentLanguage) != null
                       && Intrinsics.areEqual(PlayerUi.normalizeLanguage(currentLanguage),
                       PlayerUi.normalizeLanguage(preferredLanguage))
                       && (currentTrack.selectionFlags & 2) == 0) {
                  Builder params = new Builder(currentPlayer.getParameters());
                  // Clearing the preference leaves the track choice to the other selection
                  // parameters.
                  params.setPreferredAudioLanguage((String) null);
                  currentPlayer.setParameters(new Params(params));
               }
            }
         }
      }
   }

   @Override
   public final void onCueChanged(CueGroup playerCue) {
   }

   @Override
   public final void onEventsUpdated(Events events) {
   }

   @Override
   public final void onMediaMetadataUpdated(MediaMetadata mediaData, int reason) {

   }

   @Override
   public final void onMetadataChanged(Metadata mediaMetadata) {
   }

   @Override
   public final void onPlayerStateUpdated(PlayerState playbackState) {

   }

   @Override
   public final void onRenderedFirstFrame() {
      // Only reads the field; the value is not used.
      int defaultIndex = Defaults.DEFAULT_INDEX;
   }

   @Override
   public final void onTimelineUpdated(Timeline mediaTimeline) {
   }

   @Override
   public final void onVideoSizeChanged(final int width, final int height) {

   }
}
