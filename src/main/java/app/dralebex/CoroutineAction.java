package app.dralebex;

import adapter.BaseActivity;
import adapter.SearchTextSetter;
import app.zalleno.retry.PinManager;
import app.zalleno.retry.PinUnlock;

/**
 * Two-argument callback. obj is a uid string and obj2 is the text handler.
 */
public final class CoroutineAction implements l3.p_2 {
    public final int kind;
    public final BaseActivity host;
    public final String payload;
    public final l3.a_2 callback;

    public CoroutineAction(BaseActivity host, String payload, l3.a_2 callback, int kind) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        // Kind 0 launches MenuConfig, any other kind launches PinUnlock. Both run in the host's
        // lifecycle scope, so they end with that host.
        switch (kind) {
            case 0:
                String uid = (String) obj;
                SearchTextSetter handler = (SearchTextSetter) obj2;
                PinHelper pinHelper = PinHelper.instance;
                BaseActivity baseActivity = this.host;
                androidx.lifecycle.o_2 scope = androidx.lifecycle.G_2.d(baseActivity);
                l3.a_2 onDone = this.callback;
                String payload = this.payload;
                u3.u_2.q(scope, null, null, new MenuConfig(baseActivity, handler, null, uid, payload, onDone), 3);
                // Returns at once; the launched work completes later and reports through onDone.
                return Z2.u_2.a;
            default:
                String uid2 = (String) obj;
                SearchTextSetter handler2 = (SearchTextSetter) obj2;
                PinManager pinManager = PinManager.INSTANCE;
                BaseActivity baseActivity2 = this.host;
                androidx.lifecycle.o_2 scope2 = androidx.lifecycle.G_2.d(baseActivity2);
                l3.a_2 onDone2 = this.callback;
                String payload2 = this.payload;
                u3.u_2.q(scope2, null, null, new PinUnlock(baseActivity2, handler2, null, uid2, payload2, onDone2), 3);
                return Z2.u_2.a;
        }
    }
}
