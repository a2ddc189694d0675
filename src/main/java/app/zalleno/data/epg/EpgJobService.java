package app.zalleno.data.epg;

import kotlinx.coroutines.CoroutineDispatcher;
import dispatchers.MainDispatcherHolder;

import epgjobs.EpgJobCompanion;
import epg.EpgJobStart;

import base.ConstantBase;

import android.app.job.JobParameters;
import android.app.job.JobService;

import kotlin.jvm.internal.Intrinsics;

import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CompletableJob;

import kotlinx.coroutines.CoroutineScope;

public final class EpgJobService extends JobService {
  public static final EpgJobCompanion Companion = new EpgJobCompanion();

  public final CoroutineScope scope;

  public Job job;

  public EpgJobService() {
    final ParentJob parentJob = CoroutineLauncher.newParentJob();
    final CoroutineDispatcher dispatcher = Dispatchers.dispatcher;
    // Work runs on the main dispatcher under the service's own parent job. Cancelling the one
    // launched job leaves the scope usable for later starts.
    this.scope = CoroutineLauncher.scopeOf(ConstantBase.plus(parentJob, MainDispatcherHolder.dispatcher));
  }

  @Override
  public final boolean onStartJob(final JobParameters params) {
    Intrinsics.checkNotNullParameter(params, "params");
    final EpgJobStart block = new EpgJobStart(this, params, null);
    this.job = CoroutineLauncher.launch(this.scope, null, null, block, 3);
    // Returning true tells the system the job is still running after this method returns.
    return true;
  }

  @Override
  public final boolean onStopJob(final JobParameters params) {
    Intrinsics.checkNotNullParameter(params, "params");
    final JobHandle running = this.job;
    // The null check covers a stop that arrives before any job was launched.
    if (running != null) {
      running.cancel(null);
    }
    // Returning false asks the system not to reschedule the stopped job.
    return false;
  }
}
