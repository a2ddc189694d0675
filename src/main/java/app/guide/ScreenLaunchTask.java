/*
 * Function0 that launches a confirmation coroutine in the host's lifecycle scope, so it is
 * cancelled along with the host. Case 0 treats the host as HomeActivity and the item as a
 * ChannelGroup for ConfirmReloadCoroutine. Every other case treats them as CatalogActivity and
 * Category for RemoveConfirmCoroutine and also passes the settings store. invoke returns Unit
 * right away, without waiting for the coroutine.
 */
package app.guide;

import adapter.BaseActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import app.zalleno.ZalleNoApp;
import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.vod.CatalogActivity;

import app.util.RuntimeHelpers;

import app.prefs.SettingsStore;

import vod.Category;
import vod.RemoveConfirmCoroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Launches confirm coroutines for HomeActivity and CatalogActivity.
public final class ScreenLaunchTask implements Function0<Object> {

    public final int caseIndex;
    /**
     * Must be a HomeActivity for case 0 and a CatalogActivity otherwise, or the cast fails.
     */
    public final BaseActivity host;
    /**
     * A ChannelGroup for case 0 and a Category otherwise; a mismatch throws ClassCastException.
     */
    public final Object item;
    /**
     * Passed unchanged to whichever coroutine is launched.
     */
    public final boolean flag;

    public ScreenLaunchTask(BaseActivity host, Object item, boolean flag, int caseIndex) {
        this.caseIndex = caseIndex;
        this.host = host;
        this.item = item;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        Unit task = Unit.INSTANCE;
        Object target = item;
        BaseActivity host0 = host;
        switch (caseIndex) {
            case 0: {
                HomeActivity a = (HomeActivity) host0;
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(a), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ConfirmReloadCoroutine(flag, a, (ChannelGroup)target, null));
                break;
            }
            default: {
                CatalogActivity a = (CatalogActivity) host0;
                // The store is fetched on each invoke, not captured when the task is built.
                SettingsStore s = RuntimeHelpers.getSecondaryInstance(ZalleNoApp.Companion);
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(a), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RemoveConfirmCoroutine(flag, a, s, (Category)target, null));
                break;
            }
        }
        return task;
    }
}
