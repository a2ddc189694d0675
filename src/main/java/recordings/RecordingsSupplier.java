/*
 * Function over the recordings screen whose result depends on label. Label 0 returns the time
 * formatter that matches the device's 12- or 24-hour setting. Any other label launches
 * RecordingsSelectAllCoroutine in the activity's lifecycle scope and returns Unit.
 */
package recordings;

import android.text.format.DateFormat;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.zalleno.ui.recordings.RecordingsActivity;

public final class RecordingsSupplier implements Function0 {
    public final RecordingsActivity activity;
    public final int label;

    public RecordingsSupplier(RecordingsActivity recordingsActivity, int i) {
        this.label = i;
        this.activity = recordingsActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        RecordingsActivity recordingsActivity = this.activity;
        switch (this.label) {
            case 0:
                // A new formatter is built on each call, so a change to the setting is picked up
                // the next time.
                return DateFormat.getTimeFormat(recordingsActivity);
            default:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(recordingsActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RecordingsSelectAllCoroutine(recordingsActivity, null));
                return Unit.INSTANCE;
        }
    }
}
