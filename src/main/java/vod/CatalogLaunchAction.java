package vod;

import app.zalleno.ui.vod.CatalogActivity;
import app.prefs.SettingsStore;
import functions.Callback;
import coroutines.CoroutineLauncher;
import core.Unit;

/**
 * Callback that starts one of two loads for a category; kind selects which, so one class can serve
 * several buttons.
 */
public final class CatalogLaunchAction implements Callback {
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
                // Kind 0 loads the category list.
                CoroutineLauncher.launch(androidx.lifecycle.G_2.d(this.activity), null, null, new LoadListCoroutine(repository, activity, options, null), 3);
                return Unit.INSTANCE;
            // Every kind other than 0 loads the collection instead.
            default:
                CoroutineLauncher.launch(androidx.lifecycle.G_2.d(this.activity), null, null, new LoadCollectionCoroutine(repository, activity, options, null), 3);
                return Unit.INSTANCE;
        }
    }
}
