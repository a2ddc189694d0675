/*
 * One Function1 class with two roles chosen by variant. Variant 0 reacts to a reported config
 * version, and any other value builds a key string for a media item. Both roles read state from
 * the shared IpmManager.
 */
package app.zalleno.ipm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ConfigChangeHandler implements Function1 {
    public final int variant;
    public final IpmManager manager;

    public ConfigChangeHandler(IpmManager ipmManager, int variant) {
        this.variant = variant;
        this.manager = ipmManager;
    }

    @Override
    public final Object invoke(Object role) {
        switch (this.variant) {
            case 0:
                long version = (Long) role;
                IpmManager model = this.manager;
                IpmConfig config = (IpmConfig) model.configFlow.getValue();
                // A reload job is launched on the manager's scope when no config is loaded yet or
                // the versions differ, e.g. stored 7 and reported 8. An equal version does
                // nothing.
                if (config == null || version != config.version) {
                    ReloadConfigJob job = new ReloadConfigJob(model, null);
                    BuildersKt.launch(model.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
                }
                return Unit.INSTANCE;
            default:
                MediaItem item = (MediaItem) role;
                Intrinsics.checkNotNullParameter(item, "it");
                // Yields id@true when findChannelFile finds a file for the item, and id@false when
                // it returns null.
                return item.id + "@" + (this.manager.findChannelFile(item) != null);
        }
    }
}
