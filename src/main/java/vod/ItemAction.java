package vod;

import app.zalleno.ui.vod.CatalogActivity;

/**
 * Kind 0 toggles the item's favorite flag, any other kind refreshes the catalog for the item.
 */
public final class ItemAction implements l3.a_2 {
    public final int kind;
    public final CatalogActivity activity;
    public final CatalogItem item;

    public ItemAction(CatalogActivity catalogActivity, CatalogItem catalogItem, int i) {
        this.kind = i;
        this.activity = catalogActivity;
        this.item = catalogItem;
    }

    @Override
    public final Object c() {
        Z2.u_2 unit = Z2.u_2.a;
        CatalogItem catalogItem = this.item;
        CatalogActivity catalogActivity = this.activity;
        switch (this.kind) {
            case 0:
                CatalogCompanion catalogCompanion = CatalogActivity.Companion;
                // The value passed is the inverse of the current flag, e.g. a favorite item is
                // sent false.
                boolean favorite = !catalogItem.favorite;
                u3.u_2.q(androidx.lifecycle.G_2.d(catalogActivity), null, null, new SetFavoriteCoroutine(catalogItem, catalogActivity, favorite, null), 3);
                return unit;
            default:
                CatalogCompanion catalogCompanion2 = CatalogActivity.Companion;
                u3.u_2.q(androidx.lifecycle.G_2.d(catalogActivity), null, null, new RefreshCatalogCoroutine(catalogActivity, catalogItem, null), 3);
                return unit;
        }
    }
}
