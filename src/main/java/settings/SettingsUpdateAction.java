/*
 * Launches FilterAndNotifyTask for one item group, filter string and position on the settings
 * activity's lifecycle scope and hands it the dispatch lambda. Each invoke starts a new coroutine
 * and returns Unit without waiting for it.
 */
package settings;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.zalleno.ui.settings.SettingsActivity;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.zalleno.telemetry.DispatchLambda;

public final class SettingsUpdateAction implements Function0 {
    public final DispatchLambda dispatch;
    public final SettingsActivity activity;
    public final int position;
    public final ItemGroup group;
    public final String filter;

    /**
     * All fields are fixed at construction, so repeated invokes rerun the task with the same
     * group, filter, position and dispatch.
     */
    public SettingsUpdateAction(SettingsActivity activity, ItemGroup group, String filter, int position, DispatchLambda dispatch) {
        this.activity = activity;
        this.group = group;
        this.filter = filter;
        this.position = position;
        this.dispatch = dispatch;
    }

    @Override
    public final Object invoke() {
        SettingsActivity settingsActivity = this.activity;
        // Using the activity's lifecycle scope means the task is cancelled once that lifecycle is
        // destroyed.
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(settingsActivity);
        BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FilterAndNotifyTask(this.group, this.filter, settingsActivity, this.position, this.dispatch, null));
        return Unit.INSTANCE;
    }
}
