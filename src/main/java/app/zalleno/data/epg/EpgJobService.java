/*
 * Runs scheduled EPG work as a coroutine launched from a platform job callback, and cancels it
 * when the system stops the job. onStartJob launches the coroutine in a scope owned by the service
 * and stores the handle in job, which onStopJob later reads.
 */
package app.zalleno.data.epg;

import kotlinx.coroutines.CoroutineDispatcher;

import epgjobs.EpgJobCompanion;
import epg.EpgJobStart;

import android.app.job.JobParameters;
import android.app.job.JobService;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CompletableJob;

import kotlinx.coroutines.CoroutineScope;

public final class EpgJobService extends JobService {
  public static final EpgJobCompanion Companion = new EpgJobCompanion();

  public final CoroutineScope scope;

  public Job job;

  public EpgJobService() {
    final CompletableJob parentJob = JobKt.Job(null);
    final CoroutineDispatcher dispatcher = Dispatchers.getDefault();
    // The scope combines its own parent job with the main dispatcher, so launched work starts on
    // the main thread unless the block switches context.
    this.scope = CoroutineScopeKt.CoroutineScope(parentJob.plus(Dispatchers.getMain()));
  }

  @Override
  public final boolean onStartJob(final JobParameters params) {
    Intrinsics.checkNotNullParameter(params, "params");
    final EpgJobStart block = new EpgJobStart(this, params, null);
    this.job = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    // Returning true tells the system the work continues after this method returns, so the job
    // stays active until it finishes or is stopped.
    return true;
  }

  @Override
  public final boolean onStopJob(final JobParameters params) {
    Intrinsics.checkNotNullParameter(params, "params");
    final Job running = this.job;
    if (running != null) {
      // job is still null if the system stops the job before onStartJob has run.
      running.cancel(null);
    }
    // Returning false asks the system not to reschedule this stopped job.
    return false;
  }
}
