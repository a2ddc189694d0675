/*
 * Reads the cached channel list through HomeActivity.loadCachedGuide and returns it, or returns
 * null when the read throws or yields null. When the list is available, it also derives up to
 * three host names from it. It then starts a DnsPrefetchCoroutine in the activity's lifecycle
 * scope without waiting for it, so the prefetch ends when that scope is cancelled. The
 * no-continuation constructor and invoke() let callers run the body directly and get the list
 * back.
 */
package app.guide;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.zalleno.telemetry.DispatchLambda;
import app.zalleno.ui.home.HomeActivity;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.sequences.Sequence;

public final class LoadGuideCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public Object scope;

	public LoadGuideCoroutine(HomeActivity homeActivity, Continuation continuation) {
		super(2, continuation);
		this.activity = homeActivity;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		CoroutineScope coroutineScope = (CoroutineScope)obj;
		LoadGuideCoroutine create = (LoadGuideCoroutine)create(coroutineScope, (Continuation)obj2);
		// Unlike the fire-and-forget coroutines beside it, this invoke returns the body's result,
		// which is either the list or null.
		return create.invokeSuspend(Unit.INSTANCE);
	}
	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		LoadGuideCoroutine loadGuideCoroutine = new LoadGuideCoroutine(activity, continuation);
		loadGuideCoroutine.scope = obj;
		return loadGuideCoroutine;
	}
	@Override
	public final Object invokeSuspend(Object obj) {
		HomeActivity homeActivity = activity;
		ResultKt.throwOnFailure(obj);
		CoroutineScope coroutineScope = (CoroutineScope)scope;
		Object result = null;
		try {
			result = HomeActivity.loadCachedGuide(homeActivity);
		} catch (Throwable e1) {
			// Any exception from the read becomes a failure value, and the next line turns that
			// value into a null return instead of throwing.
			result = ResultKt.createFailure(e1);
		}
		List channelEntities = result instanceof Result.Failure ? null : (List)result;
		if (channelEntities == null) {
			return null;
		}
		IntentLauncher homeCompanion = HomeActivity.Companion;
		homeActivity.getClass();
		// Three chained sequence stages run over the entities; take(3) below caps the output at
		// three. The items must be Strings, because DnsPrefetchCoroutine resolves each one as a
		// host name.
		// The stages: the stream host of each channel, hosts that are missing dropped, each host once.
		Sequence firstStage = SequencesKt.map(CollectionsKt.asSequence(channelEntities), new DispatchLambda(10));
		Sequence secondStage = SequencesKt.filterNot(firstStage, new DispatchLambda(27));
		List taken = SequencesKt.toList(SequencesKt.take(SequencesKt.distinctBy(secondStage, new DispatchLambda(28)), 3));
		// When there are no usable hosts, nothing is launched, but the cached list is still
		// returned.
		if (taken.isEmpty()) {
			return channelEntities;
		}
		LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(homeActivity);
		CoroutineDispatcher scheduler = Dispatchers.getDefault();
		// The launched job is not awaited, so the list returns as soon as the prefetch has been
		// queued.
		BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new DnsPrefetchCoroutine(taken, null));
		return channelEntities;
	}

    public final HomeActivity activity;

	/** For Kotlin callers on a background dispatcher: the cached channels, or null. */
	public LoadGuideCoroutine(HomeActivity homeActivity) {
		this(homeActivity, null);
	}

	/**
	 * The body never suspends, so this call completes on the caller's thread and returns the list
	 * directly; the cast is unchecked.
	 */
	public final List<series.ChannelEntity> invoke() {
		return (List<series.ChannelEntity>) invokeSuspend(Unit.INSTANCE);
	}
}
