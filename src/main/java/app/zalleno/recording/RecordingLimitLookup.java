/*
 * Lazily yields the stop time for one recording. A time held in the manager's scheduledTimes for
 * recordingId takes precedence over the stop time saved in the recording's settings.
 */
package app.zalleno.recording;

import app.zalleno.data.recordings.RecorderService;
import series.RecordingEntity;
import kotlin.jvm.functions.Function0;

public final class RecordingLimitLookup implements Function0 {
    public final RecordingManager recording;
    public final long recordingId;
    public final RecordingEntity settings;

    public RecordingLimitLookup(
            RecordingManager recordingManager,
            long recordingId,
            RecordingEntity recordingEntity) {
        this.recording = recordingManager;
        this.recordingId = recordingId;
        this.settings = recordingEntity;
    }

    @Override
    public final Object invoke() {
        RecorderCompanion recorderCompanion = RecorderService.Companion;
        long currentTimeMillis = this.settings.recStop;
        Long l4 = (Long) this.recording.scheduledTimes.get(this.recordingId);
        // Example: with no scheduledTimes entry and recStop 5000 the result is 5000; an entry of
        // 7000 gives 7000.
        return Long.valueOf(l4 != null ? l4.longValue() : currentTimeMillis);
    }
}
