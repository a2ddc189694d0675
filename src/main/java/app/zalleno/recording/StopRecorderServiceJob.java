/*
 * Coroutine body that takes the recorder service out of the foreground, removing its notification,
 * and then stops it. invoke builds a fresh copy through create and runs it at once with Unit, so
 * each call performs the shutdown again.
 */
package app.zalleno.recording;

import android.os.Build;

import app.zalleno.data.recordings.RecorderService;
import androidx.core.app.ServiceCompat;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StopRecorderServiceJob extends SuspendLambda implements Function2<Object, Object, Object>
{
	public final RecorderService service;

	public StopRecorderServiceJob(RecorderService recorderService, Continuation continuation)
	{
		super(2, continuation);
		this.service = recorderService;
	}

	public final Object invoke(Object obj, Object obj2)
	{
		return ((StopRecorderServiceJob) create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object value, Continuation completion)
	{
		return new StopRecorderServiceJob(service, completion);
	}

	@Override
	public final Object invokeSuspend(Object result)
	{
		// A failed result is rethrown here before any shutdown step runs.
		ResultKt.throwOnFailure(result);
		RecorderCompanion recorderCompanion = RecorderService.Companion;
		// API 24 and above go through ServiceCompat with STOP_FOREGROUND_REMOVE. Older releases
		// use the boolean overload, where true also removes the notification.
		int i = Build.VERSION.SDK_INT;
		RecorderService recorder = this.service;
		if (i >= 24)
		{
			recorder.getClass();
			ServiceCompat.stopForeground(recorder, ServiceCompat.STOP_FOREGROUND_REMOVE);
		}
		else
		{
			recorder.stopForeground(true);
		}
		recorder.stopSelf();
		return Unit.INSTANCE;
	}
}
