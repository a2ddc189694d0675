package app.guide;

import app.zalleno.ui.home.HomeActivity;

import kotlin.jvm.functions.Function0;

import app.zalleno.retry.PinManager;

import startup.AppInstanceHolder;

import kotlin.Unit;

/**
 * Two small home-screen callbacks in one class.
 * <ul>
 *   <li>kind 0: clears the activity's dialog and, if the flag is set, shows the update dialog.</li>
 *   <li>kind 1: if the flag is set, sets the app's loading flow to true; then invokes the wrapped callback.</li>
 * </ul>
 */
public final class HomeDismissAction implements Function0 {
    /**
     * Holds a HomeActivity for kind 0 and a Callback for kind 1.
     */
    public final Object target;
    public final boolean flag;
    public final int kind;

    public HomeDismissAction(HomeActivity target, boolean isFirstLoginRefresh) {
        this.kind = 0;
        this.target = target;
        this.flag = isFirstLoginRefresh;
    }

    public HomeDismissAction(boolean setLoading, Function0 status) {
        this.kind = 1;
        this.flag = setLoading;
        this.target = status;
    }

    @Override
    public final Object invoke() {
        Unit u = Unit.INSTANCE;
        boolean b = flag;
        switch (kind) {
            case 0: {
                HomeActivity ap = (HomeActivity) target;
                // The dialog reference is cleared before showUpdateDialog runs, so that call
                // starts with none recorded.
                ap.dialog = null;
                if (b) ap.showUpdateDialog();
                return u;
            }
            default: {
                if (b) {
                    PinManager pinManager = PinManager.INSTANCE;
                    // The loading flag is set before the wrapped callback runs, so the callback
                    // already sees it.
                    AppInstanceHolder.getInstance().loadingFlow.setValue(Boolean.TRUE);
                }
                Function0 next = (Function0) target;
                next.invoke();
                return u;
            }
        }
    }
}
