/*
 * Key handler for one catalog grid cell. On key-down, LEFT in the first column sends the activity
 * back to the categories screen, and MENU (first press only) opens the item menu for the cell's
 * item. Other keys and key-up events return false, so default handling continues.
 */
package vod;

import adapter.ContentAdapter;
import kotlin.collections.CollectionsKt;
import android.view.KeyEvent;
import android.view.View;
import app.zalleno.ui.vod.CatalogActivity;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.List;

public final class CatalogKeyListener implements View.OnKeyListener {
   public final ItemViewHolder holder;
   public final CatalogActivity activity;
   public final ContentAdapter adapter;
   public final View view;

   public CatalogKeyListener(ContentAdapter adapter, View view, CatalogActivity activity, ItemViewHolder holder) {
      this.holder = holder;
      this.activity = activity;
      this.adapter = adapter;
      this.view = view;
   }

   @Override
   public final boolean onKey(View v, int keyCode, KeyEvent event) {
      // Action 0 is KeyEvent.ACTION_DOWN, so each press is handled once and key-up passes through.
      if (event.getAction() == 0) {
         ViewHolder itemHolder = this.holder;
         CatalogActivity activity = this.activity;
         // left key in the first grid column moves focus back to the categories
         if (keyCode == 21 && itemHolder.getAdapterPosition() % activity.gridColumns == 0) {
            activity.setScreen(CatalogMode.CATEGORIES);
            return true;
         }

         // menu key opens the item menu
         if (keyCode == 82 && event.getRepeatCount() == 0) {
            List items = this.adapter.getItems();
            // getOrNull guards a stale position such as RecyclerView.NO_POSITION (-1) or one past
            // the list end; the key is still consumed when no item is found.
            CatalogItem item = (CatalogItem) CollectionsKt.getOrNull(items, itemHolder.getAdapterPosition());
            if (item != null) {
               CatalogActivity.showItemMenu(activity, item, this.view, false);
            }

            return true;
         }
      }

      return false;
   }
}
