/*
 * Deferred action over one recording on the recordings screen, chosen by label. Labels 2 and 3
 * each show the same delete confirmation and, on confirm, run a new instance with label 5 or 4.
 * Those launch RecordingRemoveTask and RecordingRemoveRetryTask respectively. Label 0 launches
 * RecordingDeleteTask directly, labels 1 and 6 both open the player for the recording, and any
 * other label asks the recording store to stop it by id. All tasks run in the activity's lifecycle
 * scope, so they are tied to its lifetime.
 */
package recordings;

import android.app.AlertDialog;
import android.widget.Button;

import adapter.DialogClickListener;

import androidx.lifecycle.LifecycleOwnerKt;

import app.zalleno.R;
import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import series.RecordingEntity;
import app.zalleno.ui.recordings.RecordingsActivity;

public final class RecordingsActionSupplier implements Function0 {
    public final int label;
    public final RecordingsActivity activity;
    public final RecordingEntity item;

    public RecordingsActionSupplier(RecordingsActivity recordingsActivity, RecordingEntity recordingEntity, int i) {
        this.label = i;
        this.activity = recordingsActivity;
        this.item = recordingEntity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        RecordingEntity recordingEntity = this.item;
        RecordingsActivity recordingsActivity = this.activity;
        switch (this.label) {
            case 0:
                // No confirmation on this path; the delete starts at once.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(recordingsActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RecordingDeleteTask(recordingsActivity, recordingEntity, null));
                return unit;
            case 1:
                // Labels 1 and 6 behave the same.
                RecordingsActivity.openPlayer(recordingsActivity, recordingEntity);
                return unit;
            case 2:
                String string = recordingsActivity.getString(R.string.recordings_delete_recording_title);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // A null title leaves the dialog without a message line.
                String titleText = recordingEntity.title;
                String string2 = recordingsActivity.getString(R.string.key_continue);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                // Confirming here chains to label 5, the plain remove task.
                RecordingsActionSupplier recordingsActionSupplier = new RecordingsActionSupplier(recordingsActivity, recordingEntity, 5);
                AlertDialog.Builder negativeButton = new AlertDialog.Builder(recordingsActivity).setTitle(string);
                if (titleText != null) {
                    negativeButton.setMessage(titleText);
                }
                AlertDialog create = negativeButton.setPositiveButton(string2, new DialogClickListener(recordingsActionSupplier, 3)).setNegativeButton(R.string.action_cancel, null).show();
                // -2 is the negative button, so focus starts on Cancel and an immediate select
                // press dismisses instead of removing.
                Button button = create.getButton(-2);
                if (button != null) {
                    button.requestFocus();
                }
                return unit;
            case 3:
                String string3 = recordingsActivity.getString(R.string.recordings_delete_recording_title);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                String titleText2 = recordingEntity.title;
                String string4 = recordingsActivity.getString(R.string.key_continue);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                // Same dialog as label 2, but confirming chains to label 4, the retry variant.
                RecordingsActionSupplier recordingsActionSupplier2 = new RecordingsActionSupplier(recordingsActivity, recordingEntity, 4);
                AlertDialog.Builder negativeButton2 = new AlertDialog.Builder(recordingsActivity).setTitle(string3);
                if (titleText2 != null) {
                    negativeButton2.setMessage(titleText2);
                }
                AlertDialog create2 = negativeButton2.setPositiveButton(string4, new DialogClickListener(recordingsActionSupplier2, 3)).setNegativeButton(R.string.action_cancel, null).show();
                Button button2 = create2.getButton(-2);
                if (button2 != null) {
                    button2.requestFocus();
                }
                return unit;
            case 4:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(recordingsActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RecordingRemoveRetryTask(recordingsActivity, recordingEntity, null));
                return unit;
            case 5:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(recordingsActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RecordingRemoveTask(recordingsActivity, recordingEntity, null));
                return unit;
            case 6:
                RecordingsActivity.openPlayer(recordingsActivity, recordingEntity);
                return unit;
            default:
                recordingsActivity.getClass();
                // Stops the recording by id through the shared store; nothing is confirmed first,
                // and the result is just Unit.
                RecordingsActivity.getRecordingStore().requestStop(recordingEntity.id);
                return unit;
        }
    }
}
