/*
 * Coroutine body that returns the channel list that device sync loads for the activity.
 * invokeSuspend makes that single call with no suspension point of its own. invoke(scope, cont)
 * follows the SuspendLambda pattern of creating a fresh copy bound to the continuation and running
 * it. The no-argument invoke() runs the body directly, outside any coroutine.
 */
package app.guide;

import app.zalleno.ui.home.HomeActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class HomeLoadCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;

    public HomeLoadCoroutine(HomeActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // A new instance per call gives each run its own continuation.
        return ((HomeLoadCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HomeLoadCoroutine(activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result carries a failure.
        ResultKt.throwOnFailure(result);
        HomeActivity a = activity;
        return HomeActivity.getAppInstance(a).getDeviceSync().load(a);
    }

    /** For Kotlin callers on a background dispatcher: the hotel's channels. */
    public HomeLoadCoroutine(HomeActivity activity) {
        this(activity, null);
    }

    /**
     * Skips create(), so no continuation is attached. The cast assumes load returns a List of
     * ChannelEntity.
     */
    public final java.util.List<series.ChannelEntity> invoke() {
        return (java.util.List<series.ChannelEntity>) invokeSuspend(Unit.INSTANCE);
    }
}
