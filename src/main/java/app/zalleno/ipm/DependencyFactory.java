/*
 * Function0 whose variant selects what it produces from the shared IpmManager. Variant 0 resets
 * the manager, 1 opens the ipm_state preferences, 2 builds a ChannelCache, 3 builds an
 * AnalyticsQueue, and any other value builds a GuestRequestClient.
 */
package app.zalleno.ipm;

import android.content.SharedPreferences;

import app.zalleno.ZalleNoApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DependencyFactory implements Function0 {
    public final int variant;
    public final IpmManager manager;

    public DependencyFactory(IpmManager ipmManager, int variant) {
        this.variant = variant;
        this.manager = ipmManager;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.manager.reset();
                return Unit.INSTANCE;
            case 1:
                // Mode 0 is Context.MODE_PRIVATE.
                return this.manager.app.getSharedPreferences("ipm_state", 0);
            case 2:
                ZalleNoApp app = this.manager.app;
                SharedPreferences state = this.manager.getPrefs();
                // Throws a null-pointer error here if getPrefs returned null, before ChannelCache
                // receives it.
                Intrinsics.checkNotNullExpressionValue(state, "<get-state>(...)");
                return new ChannelCache(app, state);
            case 3:
                ZalleNoApp app2 = this.manager.app;
                return new AnalyticsQueue(app2);
            default:
                ZalleNoApp app3 = this.manager.app;
                return new GuestRequestClient(app3);
        }
    }
}
