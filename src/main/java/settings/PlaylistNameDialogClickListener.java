/*
 * Turns a click in the playlist name dialog into a coroutine that updates the given playlist from
 * two text fields. The coroutine runs on the fragment's lifecycle scope.
 */
package settings;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import app.zalleno.ui.settings.PlaylistsStepFragment;
import kotlinx.coroutines.BuildersKt;
import series.PlaylistEntity;

public final class PlaylistNameDialogClickListener implements DialogInterface.OnClickListener {
    public final PlaylistsStepFragment fragment;
    public final boolean editing;
    public final PlaylistEntity playlist;
    public final EditText firstInput;
    public final EditText secondInput;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        boolean z2 = this.editing;
        PlaylistEntity playlistEntity = this.playlist;
        EditText editText = this.firstInput;
        EditText editText2 = this.secondInput;
        PlaylistsStepFragment playlistsStepFragment = this.fragment;
        // EmptyCoroutineContext and CoroutineStart.DEFAULT are launch's defaults, so the task runs
        // on the scope's own dispatcher and is scheduled at once.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(playlistsStepFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PlaylistUpdateCoroutine(playlistsStepFragment, z2, playlistEntity, editText, editText2, null));
    }

    public PlaylistNameDialogClickListener(PlaylistsStepFragment fragment, boolean editing, PlaylistEntity playlist, EditText firstInput, EditText secondInput) {
        this.fragment = fragment;
        this.editing = editing;
        this.playlist = playlist;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }
}
