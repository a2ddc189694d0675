/*
 * Click handler for the two recordings menu buttons, which behave differently in selection mode.
 * Label 0 enters selection mode or, when already selecting, asks to remove the selected
 * recordings. Any other label leaves selection mode or, otherwise, offers to clear every recording
 * that RecordingManager reports as resolved, showing how many there are and how many bytes they
 * use. Confirmation dialogs run their action only from the positive button and start with focus on
 * Cancel.
 */
package recordings;

import android.app.AlertDialog;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;

import adapter.DialogClickListener;

import app.zalleno.R;
import app.zalleno.recording.RecordingManager;
import app.zalleno.json.UiActionLambda;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import series.RecordingEntity;
import app.zalleno.ui.recordings.RecordingsActivity;

public final class RecordingsMenuClickListener implements View.OnClickListener {
    public final RecordingsActivity activity;
    public final int label;

    public RecordingsMenuClickListener(RecordingsActivity recordingsActivity, int i) {
        this.label = i;
        this.activity = recordingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String string;
        RecordingsActivity recordingsActivity = this.activity;
        switch (this.label) {
            case 0:
                if (recordingsActivity.selecting) {
                    // Copies the selection, so the dialog and its action keep the ids chosen now
                    // even if the selection changes while the dialog is open.
                    List selectedIds = CollectionsKt.toList(recordingsActivity.selected);
                    // With nothing selected, nothing happens and the user stays in selection mode.
                    if (!selectedIds.isEmpty()) {
                        int size = selectedIds.size();
                        // The count fills the title; for example, 3 selected ids give a title
                        // built with 3.
                        string = recordingsActivity.getString(R.string.recordings_remove_selected_title, Integer.valueOf(size));
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        String string2 = recordingsActivity.getString(R.string.key_continue);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        // The copied id list is what the confirm action receives.
                        UiActionLambda uiActionLambda = new UiActionLambda(recordingsActivity, 12, selectedIds);
                        AlertDialog show = new AlertDialog.Builder(recordingsActivity).setTitle(string).setPositiveButton(string2, new DialogClickListener(uiActionLambda, 3)).setNegativeButton(R.string.action_cancel, null).show();
                        Button button = show.getButton(-2);
                        if (button != null) {
                            button.requestFocus();
                            return;
                        }
                        return;
                    }
                    return;
                }
                // The first press only turns selection on; removal needs a second press.
                recordingsActivity.setSelecting(true);
                return;
            default:
                if (recordingsActivity.selecting) {
                    recordingsActivity.setSelecting(false);
                    return;
                }
                // One timestamp is taken for the whole pass, so every recording is judged against
                // the same moment.
                long currentTimeMillis = System.currentTimeMillis();
                Iterable iterable = recordingsActivity.recordings;
                ArrayList arrayList = new ArrayList();
                for (Object next : iterable) {
                    RecordingEntity recordingEntity = (RecordingEntity) next;
                    RecordingsActivity.getRecordingStore().getClass();
                    if (RecordingManager.isResolved(recordingEntity, currentTimeMillis)) {
                        arrayList.add(next);
                    }
                }
                // With no resolved recordings, the click does nothing.
                if (!arrayList.isEmpty()) {
                    String string3 = recordingsActivity.getString(R.string.recordings_clear_completed_title);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    long j = 0;
                    // Sums sizes in a long; for example, three recordings of 400000000 bytes give
                    // 1200000000, which the system formatter turns into a short readable size for
                    // the message.
                    for (Object completed : arrayList) {
                        j += ((RecordingEntity) completed).bytes;
                    }
                    String titleText = recordingsActivity.getString(R.string.recordings_clear_completed_message, Integer.valueOf(arrayList.size()), Formatter.formatShortFileSize(recordingsActivity, j));
                    String string4 = recordingsActivity.getString(R.string.recordings_clear_confirm);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    // Confirming runs RecordingsSupplier with label 1, which launches
                    // RecordingsSelectAllCoroutine. The filtered list built here only feeds the
                    // message.
                    RecordingsSupplier recordingsSupplier = new RecordingsSupplier(recordingsActivity, 1);
                    AlertDialog.Builder negativeButton = new AlertDialog.Builder(recordingsActivity).setTitle(string3);
                    if (titleText != null) {
                        negativeButton.setMessage(titleText);
                    }
                    AlertDialog create = negativeButton.setPositiveButton(string4, new DialogClickListener(recordingsSupplier, 3)).setNegativeButton(R.string.action_cancel, null).show();
                    // -2 is the negative button, so focus starts on Cancel.
                    Button button2 = create.getButton(-2);
                    if (button2 != null) {
                        button2.requestFocus();
                    }
                }
                return;
        }
    }
}
