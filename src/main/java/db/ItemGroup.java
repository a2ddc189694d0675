package db;

import androidx.media3.ui.PlayerView;

import app.zalleno.ui.recordings.RecordingPlayerActivity;

/**
 * Controller visibility listener of the players. Kind 5, the recording player, shows the
 * recording's title while the playback controls show and hides it with them.
 */
public final class ItemGroup implements PlayerView.ControllerVisibilityListener {
    public final int kind;
    public final Object owner;

    public ItemGroup(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onVisibilityChanged(int visibility) {
        RecordingPlayerActivity activity = (RecordingPlayerActivity) this.owner;
        if (activity.titleView != null) {
            activity.titleView.setVisibility(visibility);
        }
    }
}
