/*
 * Click callback for one track row, holding the dialog, a track group, an index within that group
 * and a kind code. On invoke it rebuilds the ExoPlayer's track selection parameters so that the
 * chosen track is the override for its type. It then updates the shared PlayerUi state and calls
 * the dialog's refresh(true), so the list redraws with the new check marks.
 * TrackSelectionDialog.refresh creates these actions with kind 0 for subtitle rows and kind 1 for
 * audio rows.
 */
package app.zalleno.epgui;

import kotlin.Unit;

import adapter.FrameStyle;
import adapter.LanguageTrack;
import adapter.NoTrack;
import adapter.PlayerUi;

import androidx.media3.common.Player;
import androidx.media3.common.Format;
import androidx.media3.common.Tracks;
import androidx.media3.common.TrackSelectionOverride;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import androidx.media3.exoplayer.ExoPlayer;

import androidx.media3.common.TrackSelectionParameters;

public final class TrackSelectAction implements Function0 {
    public final int kind;
    public final TrackSelectionDialog dialog;
    public final Tracks.Group trackGroup;
    public final int trackIndex;

    /**
     * The third argument is the track index and the fourth is the kind, which is not the order the
     * fields are declared in.
     */
    public TrackSelectAction(TrackSelectionDialog trackSelectionDialog, Tracks.Group trackGroup, int i, int i2) {
        this.kind = i2;
        this.dialog = trackSelectionDialog;
        this.trackGroup = trackGroup;
        this.trackIndex = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.trackIndex;
        Tracks.Group trackGroup = this.trackGroup;
        TrackSelectionDialog trackSelectionDialog = this.dialog;
        // kind 0 selects a subtitle track, any other kind an audio track
        switch (this.kind) {
            case 0:
                FrameStyle frameStyle = PlayerUi.trackState;
                Player player = trackSelectionDialog.player;
                Intrinsics.checkNotNullParameter(player, "player");
                // The player must be an ExoPlayer. Any other Player implementation fails here
                // with a ClassCastException.
                ExoPlayer exoPlayerImpl = (ExoPlayer) player;
                TrackSelectionParameters trackSelectionParameters = exoPlayerImpl.getTrackSelectionParameters();
                trackSelectionParameters.getClass();
                TrackSelectionParameters.Builder builder = trackSelectionParameters.buildUpon();
                // Type 3 is text. Clearing first drops any earlier subtitle override, so only the
                // new one remains after build().
                builder.clearOverridesOfType(3);
                // Text may be disabled as a track type. An override on a disabled type selects
                // nothing, so the type is enabled again here.
                builder.setTrackTypeDisabled(3, false);
                // An override with a single index selects only that track of the group.
                builder.setOverrideForType(new TrackSelectionOverride(trackGroup.getMediaTrackGroup(), i));
                exoPlayerImpl.setTrackSelectionParameters(builder.build());
                Format trackFormat = trackGroup.getTrackFormat(i);
                Intrinsics.checkNotNullExpressionValue(trackFormat, "getTrackFormat(...)");
                String strLanguageOf = PlayerUi.languageOf(trackFormat.language);
                // A known language becomes a LanguageTrack, and a null result from languageOf
                // becomes NoTrack.
                PlayerUi.trackState = strLanguageOf != null ? new LanguageTrack(strLanguageOf) : NoTrack.INSTANCE;
                // Passing true lets the dialog keep focus on the row that had it, provided that
                // row can still be clicked.
                trackSelectionDialog.refresh(true);
                return unit;
            default:
                FrameStyle frameStyle2 = PlayerUi.trackState;
                Player player2 = trackSelectionDialog.player;
                Intrinsics.checkNotNullParameter(player2, "player");
                ExoPlayer exoPlayerImpl2 = (ExoPlayer) player2;
                TrackSelectionParameters trackSelectionParameters2 = exoPlayerImpl2.getTrackSelectionParameters();
                trackSelectionParameters2.getClass();
                TrackSelectionParameters.Builder builder2 = trackSelectionParameters2.buildUpon();
                // Type 1 is audio. Unlike the subtitle branch, nothing here re-enables a disabled
                // audio type.
                builder2.clearOverridesOfType(1);
                builder2.setOverrideForType(new TrackSelectionOverride(trackGroup.getMediaTrackGroup(), i));
                exoPlayerImpl2.setTrackSelectionParameters(builder2.build());
                String strLanguageOf2 = PlayerUi.languageOf(trackGroup.getTrackFormat(i).language);
                // The preferred language changes only when the chosen track has a recognised
                // language; otherwise the previous preference stays.
                if (strLanguageOf2 != null) {
                    PlayerUi.preferredLanguage = strLanguageOf2;
                }
                trackSelectionDialog.refresh(true);
                return unit;
        }
    }
}
