/*
 * A started, unbound service that runs one monitor coroutine at a time on its own IO scope. Each
 * start command first puts the service in the foreground, then launches monitor unless one is
 * still active. When monitor finishes, StopRecorderServiceJob is launched on the main dispatcher.
 * onDestroy cancels the scope, which ends any running monitor and skips that stop.
 */
package app.zalleno.data.recordings;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.zalleno.recording.RecorderCompanion;
import app.zalleno.recording.StopRecorderServiceJob;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * Foreground service that records (RecordingManager.startRecorderService starts it). It runs
 * Companion.monitor once per start and stops itself when monitor returns.
 */
public final class RecorderService extends Service {
    public static final RecorderCompanion Companion = new RecorderCompanion();
    /**
     * A supervisor job, so one failed child does not cancel the scope.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
    public Job monitorJob;

    /** Records until nothing is due; RecorderServiceContinuation re-enters it. */
    public static Object monitor(RecorderService service, Continuation continuation) {
        return Companion.monitor(service, continuation);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Every startForegroundService call must be answered with startForeground.
        Companion.startForeground(this);
        Job job = this.monitorJob;
        // A repeated start while monitor still runs only renews the foreground state; it never
        // starts a second monitor.
        if (job == null || !job.isActive()) {
            job = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> monitor(this, c));
            this.monitorJob = job;
            // The completion handler runs whether monitor returns, throws or is cancelled.
            job.invokeOnCompletion(cause -> {
                // After onDestroy the scope is cancelled and nothing is left to stop.
                if (CoroutineScopeKt.isActive(scope)) {
                    BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new StopRecorderServiceJob(this, null));
                }
                return Unit.INSTANCE;
            });
        }
        // An alarm starts the service again when the next recording is due.
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public final void onDestroy() {
        // Cancelling the scope also cancels monitorJob, whose completion handler then sees an
        // inactive scope.
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }
}
