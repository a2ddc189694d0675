/*
 * Runs deferred startup work the first time the message queue it is registered on goes idle. It
 * registers the EPG refresher with the process lifecycle, schedules the periodic EPG job, and
 * starts the episode sync coroutines and observer. It then launches reminder loading, the
 * recording service starter and StartupLambda. Each launch is fire-and-forget, so queueIdle
 * returns before any of that work completes.
 */
package startup;

import app.episodes.EpisodeSyncObserver;
import app.episodes.ObserveEpisodes;
import app.episodes.RefreshEpisodes;
import app.zalleno.recording.RecordingManager;
import app.zalleno.recording.ServiceStarter;
import app.reminder.ReminderLoader;
import app.reminder.ReminderScheduler;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.MessageQueue;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.zalleno.ZalleNoApp;
import app.zalleno.data.epg.EpgJobService;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Result;

import kotlinx.coroutines.BuildersKt;

import epg.EpgRefresher;

public final class IdleStartupHandler implements MessageQueue.IdleHandler {
    public final ZalleNoApp app;

    public IdleStartupHandler(ZalleNoApp zalleNoApp) {
        this.app = zalleNoApp;
    }

    @Override // android.os.MessageQueue.IdleHandler
    public final boolean queueIdle() {
        AppInstanceHolder companion = ZalleNoApp.Companion;
        ZalleNoApp zalleNoApp = this.app;
        EpgRefresher epgRefresher = (EpgRefresher) zalleNoApp.extraHolder.getValue();
        epgRefresher.getClass();
        // Lifecycle observers must be added on the main thread; the refresher then receives
        // process lifecycle events.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(epgRefresher);
        EpgJobService.Companion.getClass();
        Context context = epgRefresher.app;
        Intrinsics.checkNotNullParameter(context, "context");
        // Schedules the periodic EPG job unless one with the same id is pending; failures are ignored.
        schedule:
        {
            Object result;
            try {
                JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
                if (jobScheduler == null) {
                    break schedule;
                }
                List<JobInfo> allPendingJobs = jobScheduler.getAllPendingJobs();
                Intrinsics.checkNotNullExpressionValue(allPendingJobs, "getAllPendingJobs(...)");
                for (JobInfo jobInfo : allPendingJobs) {
                    // Scheduling with an id already in use would replace that job and restart its
                    // period, so an existing pending job is left alone.
                    if (jobInfo.getId() == 4201) {
                        break schedule;
                    }
                }
                // A period of 10800000 ms is 3 hours; network type 1 requires any connection;
                // persisted jobs survive a reboot.
                result = jobScheduler.schedule(new JobInfo.Builder(4201, new ComponentName(context, EpgJobService.class)).setRequiredNetworkType(1).setPeriodic(10800000L).setPersisted(true).build());
            } catch (Throwable th) {
                // Any error from getting the scheduler, reading pending jobs or scheduling becomes
                // a Result failure instead of escaping queueIdle.
                result = ResultKt.createFailure(th);
            }
            Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (error != null) {
                error.toString();
            }
        }
        EpisodeSyncObserver episodeSyncObserver = (EpisodeSyncObserver) zalleNoApp.featureHolder.getValue();
        // Refresh and observe run as separate coroutines on the observer's scope, so neither waits
        // for the other and their order is not fixed.
        BuildersKt.launch(episodeSyncObserver.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RefreshEpisodes(episodeSyncObserver, null));
        BuildersKt.launch(episodeSyncObserver.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ObserveEpisodes(episodeSyncObserver, null));
        ProcessLifecycleOwner.get().getLifecycle().addObserver(episodeSyncObserver);
        ReminderScheduler channelRepository = zalleNoApp.getChannelRepository();
        BuildersKt.launch(channelRepository.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReminderLoader(channelRepository, null));
        RecordingManager scheduleRepository = zalleNoApp.getScheduleRepository();
        BuildersKt.launch(scheduleRepository.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ServiceStarter(scheduleRepository, null));
        // Launched last, but this only orders the launches; StartupLambda may run before the
        // earlier coroutines finish.
        BuildersKt.launch(zalleNoApp.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new StartupLambda(zalleNoApp, null));
        // Returning false removes this handler, so the work runs once rather than on every idle.
        return false;
    }
}
