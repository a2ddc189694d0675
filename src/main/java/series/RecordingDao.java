/*
 * Declares data access for recordings and recording rules: each Object-returning method takes a
 * Continuation in the form of a compiled Kotlin suspend function, and the two Flow methods stream
 * the full recording and rule lists. The operations insert and read records, update single fields
 * such as status, time window, channel and resume position, and delete by id, by list or all at
 * once.
 */
package series;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public abstract interface RecordingDao {
    public abstract Object all(Continuation<? super List<RecordingEntity>> continuation);

    public abstract Object delete(List<Long> ids, Continuation continuation);

    public abstract Object deleteAll(Continuation continuation);

    public abstract Object deleteAllRules(Continuation continuation);

    public abstract Object deleteRule(long id, Continuation continuation);

    public abstract Object get(long id, Continuation<? super RecordingEntity> continuation);

    public abstract Object insert(RecordingEntity recordingEntity, Continuation<? super Long> continuation);

    public abstract Object insertRule(RecordingRuleEntity recordingRuleEntity, Continuation continuation);

    public abstract Flow<List<RecordingEntity>> observeAll();

    public abstract Flow<List<RecordingRuleEntity>> observeRules();

    public abstract Object purgeCanceled(long cutoff, Continuation continuation);

    public abstract Object rules(Continuation<? super List<RecordingRuleEntity>> continuation);

    public abstract Object setChannel(long id, long channelId, Continuation continuation);

    /**
     * Parameters run recordingId, position, enabled here, while ResumeUpdateTask's
     * RecordingDao_Impl constructor takes recordingId, enabled, positionMs, so callers must map
     * them by name.
     */
    public abstract Object setResume(long recordingId, long position, boolean enabled, Continuation continuation);

    public abstract Object setRuleChannel(long id, long channelId, Continuation continuation);

    public abstract Object setStatus(long id, String status, String message, Continuation continuation);

    /**
     * status is later bound with bindString and must be non-null, while message may be null.
     */
    public abstract Object setWindow(long id, long startTime, long endTime, String status, String message, Continuation continuation);

    public abstract Object update(RecordingEntity recordingEntity, Continuation continuation);
}
