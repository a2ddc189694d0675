/*
 * Deferred action over one recording rule on the recordings screen, chosen by label. Label 0
 * launches a RecordingUnwatchTask, and any label other than 0 and 1 launches a RecordingWatchTask,
 * both in the activity's lifecycle scope so they end with it. Label 1 asks first: it shows a
 * confirmation dialog whose positive button runs a new instance of this class with label 2, which
 * takes the watch-task path.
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

import series.RecordingRuleEntity;
import app.zalleno.ui.recordings.RecordingsActivity;

public final class RecordingItemActionSupplier implements Function0 {
    public final int label;
    public final RecordingsActivity activity;
    public final RecordingRuleEntity item;

    public RecordingItemActionSupplier(RecordingsActivity recordingsActivity, RecordingRuleEntity recordingRuleEntity, int i) {
        this.label = i;
        this.activity = recordingsActivity;
        this.item = recordingRuleEntity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        RecordingRuleEntity recordingRuleEntity = this.item;
        RecordingsActivity recordingsActivity = this.activity;
        switch (this.label) {
            case 0:
                // EmptyCoroutineContext adds nothing, so the task runs with the lifecycle scope's
                // own context.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(recordingsActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RecordingUnwatchTask(recordingsActivity, recordingRuleEntity, null));
                return unit;
            case 1:
                String string = recordingsActivity.getString(R.string.recordings_remove_series_title);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // The rule title is optional; when it is null, the dialog shows only its title
                // line.
                String titleText = recordingRuleEntity.title;
                String string2 = recordingsActivity.getString(R.string.key_continue);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                RecordingItemActionSupplier recordingItemActionSupplier = new RecordingItemActionSupplier(recordingsActivity, recordingRuleEntity, 2);
                AlertDialog.Builder negativeButton = new AlertDialog.Builder(recordingsActivity).setTitle(string);
                if (titleText != null) {
                    negativeButton.setMessage(titleText);
                }
                // The positive button hands the label-2 action to a DialogClickListener. Cancel
                // has no listener and only closes the dialog.
                AlertDialog create = negativeButton.setPositiveButton(string2, new DialogClickListener(recordingItemActionSupplier, 3)).setNegativeButton(R.string.action_cancel, null).show();
                // -2 is the negative button, so focus starts on Cancel and pressing select right
                // away cancels instead of continuing.
                Button button = create.getButton(-2);
                if (button != null) {
                    button.requestFocus();
                }
                return unit;
            default:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(recordingsActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RecordingWatchTask(recordingsActivity, recordingRuleEntity, null));
                return unit;
        }
    }
}
