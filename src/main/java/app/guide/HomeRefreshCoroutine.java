/*
 * Coroutine body that asks device sync to refresh, passing itself as the continuation. label holds
 * the state: the first entry finds 0, sets 1 and calls refresh. If refresh suspends, the resume
 * re-enters invokeSuspend with label 1 and returns the delivered result as is.
 */
package app.guide;

import app.zalleno.ui.home.HomeActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class HomeRefreshCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;
    /**
     * 0 before refresh is called, 1 afterwards. This keeps a resume from calling refresh a second
     * time.
     */
    private int label;

    public HomeRefreshCoroutine(HomeActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((HomeRefreshCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HomeRefreshCoroutine(activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label != 0) {
            return result;
        }
        label = 1;
        HomeActivity a = activity;
        // Returning refresh's value passes COROUTINE_SUSPENDED up when it suspends; otherwise its
        // result is returned directly.
        return HomeActivity.getAppInstance(a).getDeviceSync().refresh(this);
    }
}
