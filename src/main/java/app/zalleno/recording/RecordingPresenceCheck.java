/*
 * Lazily reports whether a stop has been requested for one recording, by checking the manager's
 * stopRequests for recordingId at the moment invoke runs, not at construction.
 */
package app.zalleno.recording;

import app.zalleno.data.recordings.RecorderService;
import kotlin.jvm.functions.Function0;

public final class RecordingPresenceCheck implements Function0 {
    public final RecordingManager manager;
    public final long recordingId;

    public RecordingPresenceCheck(RecordingManager recordingManager, long recordingId) {
        this.manager = recordingManager;
        this.recordingId = recordingId;
    }

    @Override
    public final Object invoke() {
        RecorderCompanion recorderCompanion = RecorderService.Companion;
        return Boolean.valueOf(this.manager.stopRequests.contains(this.recordingId));
    }
}
