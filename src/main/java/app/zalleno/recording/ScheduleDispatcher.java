/*
 * Reacts to values from four flows on behalf of one RecordingManager. It handles an on/off flag
 * that starts or halts recording work, a recording list reduced to a set of booked
 * channel-and-start keys, a channel list cached on the manager, and a number that triggers
 * refreshState. Every branch reads or changes the shared manager, so each call's effect depends on
 * that manager's current fields.
 */
package app.zalleno.recording;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import series.RecordingEntity;

/**
 * One class serves four handlers. $r8$classId is fixed at construction and picks which branch of emit
 * runs.
 */
public final class ScheduleDispatcher implements kotlinx.coroutines.flow.FlowCollector {
    public final int $r8$classId;
    /**
     * Manager whose fields and methods each branch reads and changes.
     */
    public final RecordingManager this$0;

    public ScheduleDispatcher(RecordingManager recordingManager, int i) {
        this.$r8$classId = i;
        this.this$0 = recordingManager;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        switch (this.$r8$classId) {
            case 0:
                // A false value schedules with null. When a recording runs, it is also asked to
                // stop.
                if (!((Boolean) value).booleanValue()) {
                    this.this$0.scheduleAlarm(null);
                    // activeRecordingId is read once into a local, so the null check and the stop
                    // request see the same value.
                    Number activeRecordingId = this.this$0.activeRecordingId;
                    if (activeRecordingId != null) {
                        this.this$0.requestStop(activeRecordingId.longValue());
                    }
                } else {
                    RecordingManager recordingManager = this.this$0;
                    // checking guards the launches: the first true value sets it and starts four
                    // coroutines, and later true values do nothing while it stays set. Nothing in
                    // this method clears it.
                    if (!recordingManager.checking) {
                        recordingManager.checking = true;
                        // All four start in the manager's scope with the default start mode, so
                        // they run concurrently and their execution order is not fixed by the
                        // order of these calls.
                        kotlinx.coroutines.BuildersKt.launch(
                                recordingManager.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                new JobObserver(recordingManager, null));
                        kotlinx.coroutines.BuildersKt.launch(
                                recordingManager.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                new RuleObserver(recordingManager, null));
                        kotlinx.coroutines.BuildersKt.launch(
                                recordingManager.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                new StartupTask(recordingManager, null));
                        kotlinx.coroutines.BuildersKt.launch(
                                recordingManager.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                new SequentialTask(recordingManager, null));
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                {
                    Iterable iterable = (List) value;
                    RecordingManager recordingManager2 = this.this$0;
                    ArrayList filtered = new ArrayList();
                    for (Object o : iterable) {
                        RecordingEntity it = (RecordingEntity) o;
                        // Only recordings whose status is exactly scheduled or recording are kept.
                        // Any other status, including null, is dropped.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(it.status, "scheduled")
                                || kotlin.jvm.internal.Intrinsics.areEqual(it.status, "recording")) {
                            filtered.add(o);
                        }
                    }
                    Iterable iterable2 = filtered;
                    HashSet collection = new HashSet();
                    Iterator it2 = iterable2.iterator();
                    while (it2.hasNext()) {
                        RecordingEntity recording = (RecordingEntity) it2.next();
                        // Keys join channel id and start with a pipe, so channel 7 starting at
                        // 5000 gives 7|5000. The HashSet keeps one entry when two recordings share
                        // a key.
                        collection.add(recording.channelId + "|" + recording.start);
                    }
                    kotlinx.coroutines.flow.MutableStateFlow channelStateFlow = recordingManager2.stateFlow;
                    // getClass() throws NullPointerException if stateFlow is null, before any
                    // value is set.
                    channelStateFlow.getClass();
                    // The whole set is replaced each time, so keys for recordings that are no
                    // longer scheduled or recording disappear from the flow.
                    channelStateFlow.setValue(collection);
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    List list = (List) value;
                    // The incoming list replaces channelList as it is, and other branches do not
                    // touch it.
                    this.this$0.channelList = list;
                    return kotlin.Unit.INSTANCE;
                }
            // Any kind other than 0, 1 and 2 lands here. The value must be a Number or the cast
            // throws ClassCastException; its long value is discarded and only refreshState runs.
            default:
                {
                    ((Number) value).longValue();
                    Object refreshState = this.this$0.refreshState(continuation);
                    // A suspended refreshState is passed up unchanged. Otherwise kotlin.Unit.INSTANCE is
                    // returned, as in the other branches.
                    return refreshState == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()
                            ? refreshState
                            : kotlin.Unit.INSTANCE;
                }
        }
    }
}
