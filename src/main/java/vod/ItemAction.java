/*
 * Holds one CatalogItem and launches a coroutine for it on the CatalogActivity's lifecycle scope.
 * Kind 0 launches SetFavoriteCoroutine with the item's favorite flag inverted, and any other kind
 * launches RefreshCatalogCoroutine. invoke returns kotlin.Unit right after launching, without
 * waiting for either coroutine.
 */
package vod;

import app.zalleno.ui.vod.CatalogActivity;

public final class ItemAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final CatalogActivity activity;
    public final CatalogItem item;

    public ItemAction(CatalogActivity catalogActivity, CatalogItem catalogItem, int i) {
        this.kind = i;
        this.activity = catalogActivity;
        this.item = catalogItem;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        CatalogItem catalogItem = this.item;
        CatalogActivity catalogActivity = this.activity;
        switch (this.kind) {
            case 0:
                CatalogActivity.Companion catalogCompanion = CatalogActivity.Companion;
                // The new value is read from the item when invoke runs, so it inverts whatever
                // favorite held at that moment.
                boolean favorite = !catalogItem.favorite;
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(catalogActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SetFavoriteCoroutine(catalogItem, catalogActivity, favorite, null));
                return unit;
            default:
                CatalogActivity.Companion catalogCompanion2 = CatalogActivity.Companion;
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(catalogActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RefreshCatalogCoroutine(catalogActivity, catalogItem, null));
                return unit;
        }
    }
}
