/*
 * Starts one coroutine on the activity's lifecycle scope when invoked. The kind chosen at
 * construction picks its body: 0 starts LoadListCoroutine, and any other value starts
 * LoadCollectionCoroutine. Both get the same store, activity and category.
 */
package vod;

import app.zalleno.ui.vod.CatalogActivity;
import app.prefs.SettingsStore;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;

public final class CatalogLaunchAction implements Function0 {
    /**
     * Read only by invoke's switch, so any value other than 0 takes the default branch.
     */
    public final int kind;

    public CatalogLaunchAction(CatalogActivity catalogActivity, SettingsStore settingsStore, Category category, int i) {
        this.kind = i;
        this.activity = catalogActivity;
        this.repository = settingsStore;
        this.options = category;
    }

    public final CatalogActivity activity;
    public final SettingsStore repository;
    public final Category options;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The lifecycle scope cancels the coroutine when the activity is destroyed, so the
                // work does not outlive the screen.
                BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadListCoroutine(repository, activity, options, null));
                // Returns at once without waiting for the coroutine, because Function0 must
                // produce a value.
                return Unit.INSTANCE;
            default:
                BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadCollectionCoroutine(repository, activity, options, null));
                return Unit.INSTANCE;
        }
    }
}
