/*
 * Long-click listener for a catalog grid cell. It finds the CatalogItem at the holder's current
 * position and opens CatalogActivity's item menu anchored to the view given at construction.
 */
package vod;

import adapter.ContentAdapter;
import android.view.View;
import app.zalleno.ui.vod.CatalogActivity;
import java.util.List;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final CatalogActivity activity;
    public final ContentAdapter items;
    public final ItemViewHolder holder;
    public final View view;

    public ItemLongClickListener(ContentAdapter contentAdapter, View view, CatalogActivity catalogActivity, ItemViewHolder itemViewHolder) {
        this.items = contentAdapter;
        this.holder = itemViewHolder;
        this.activity = catalogActivity;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View view) {
        List list = this.items.getItems();
        CatalogItem catalogItem = (CatalogItem) kotlin.collections.CollectionsKt.getOrNull(list, this.holder.getAdapterPosition());
        if (catalogItem != null) {
            CatalogActivity.showItemMenu(this.activity, catalogItem, this.view, true);
        }
        // Returns true even when no item is found, so every long press is consumed and no click
        // follows it.
        return true;
    }
}
