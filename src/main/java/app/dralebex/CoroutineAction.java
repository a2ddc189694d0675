/*
 * Adapts a two-argument callback (a uid string and a SearchTextSetter) into launching a coroutine
 * in the host activity's lifecycle scope. Kind 0 launches MenuConfig; every other kind launches
 * PinUnlock.
 */
package app.dralebex;

import adapter.BaseActivity;
import adapter.SearchTextSetter;
import app.zalleno.retry.PinManager;
import app.zalleno.retry.PinUnlock;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class CoroutineAction implements Function2 {
    public final int kind;
    public final BaseActivity host;
    public final String payload;
    public final Function0 callback;

    public CoroutineAction(BaseActivity host, String payload, Function0 callback, int kind) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                String uid = (String) obj;
                SearchTextSetter handler = (SearchTextSetter) obj2;
                PinHelper pinHelper = PinHelper.INSTANCE;
                BaseActivity baseActivity = this.host;
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(baseActivity);
                Function0 onDone = this.callback;
                String payload = this.payload;
                // Passes the host, handler, null, uid, the stored payload and the done callback,
                // in that order; the PinUnlock branch below uses the same order.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MenuConfig(baseActivity, handler, null, uid, payload, onDone));
                return Unit.INSTANCE;
            default:
                String uid2 = (String) obj;
                SearchTextSetter handler2 = (SearchTextSetter) obj2;
                PinManager pinManager = PinManager.INSTANCE;
                BaseActivity baseActivity2 = this.host;
                LifecycleCoroutineScope scope2 = LifecycleOwnerKt.getLifecycleScope(baseActivity2);
                Function0 onDone2 = this.callback;
                String payload2 = this.payload;
                BuildersKt.launch(scope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PinUnlock(baseActivity2, handler2, null, uid2, payload2, onDone2));
                return Unit.INSTANCE;
        }
    }
}
