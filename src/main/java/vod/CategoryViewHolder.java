/*
 * RecyclerView holder for one category row, a single TextView owned by a CategoryController. The
 * constructor attaches focus, click, long-click and key listeners bound to the controller's
 * CatalogActivity. openCategory finds the row's category by adapter position. A locked category
 * opens the PIN screen. Any other category is selected, and the grid opens when that category has
 * items.
 */
package vod;

import app.zalleno.R;
import adapter.ViewClickHandler;
import android.widget.TextView;
import app.zalleno.ui.vod.CatalogActivity;
import app.guide.CategoryController;
import app.guide.ScreenFocusListener;
import app.guide.ScreenLongClickListener;
import java.util.List;
import app.dralebex.KeyHandler;
import app.zalleno.retry.PinManager;

public final class CategoryViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final CategoryController host;
    public final TextView titleView;

    public CategoryViewHolder(CategoryController categoryController, TextView textView) {
        super(textView);
        this.host = categoryController;
        this.titleView = textView;
        textView.setOnFocusChangeListener(new ScreenFocusListener((CatalogActivity) categoryController.activity, categoryController, this, 2));
        textView.setOnClickListener(new ViewClickHandler((CatalogActivity) categoryController.activity, 12, this));
        textView.setOnLongClickListener(new ScreenLongClickListener((CatalogActivity) categoryController.activity, this, 3));
        textView.setOnKeyListener(new KeyHandler((CatalogActivity) categoryController.activity, this, 3));
    }

    public final void openCategory() {
        // size stays 0 when nothing ends up selected, which leaves the screen unchanged.
        int size = 0;
        CategoryController categoryController = this.host;
        ((CatalogActivity) categoryController.activity).mainHandler.removeCallbacks(categoryController.runnable);
        CatalogActivity catalogActivity = (CatalogActivity) categoryController.activity;
        // getOrNull returns null for a position of -1 or one past the end of the list, and the
        // method then returns.
        Category category = (Category) kotlin.collections.CollectionsKt.getOrNull((List) catalogActivity.categories, getAdapterPosition());
        if (category == null) {
            return;
        }
        if (category.locked) {
            // The activity's categoryAdapter runnable is cancelled again before the PIN screen
            // opens. A kind 2 CategoryAction is the callback; it stores the key as pending and
            // reapplies the catalog.
            CategoryController categoryController2 = catalogActivity.categoryAdapter;
            ((CatalogActivity) categoryController2.activity).mainHandler.removeCallbacks(categoryController2.runnable);
            PinManager pinManager = PinManager.INSTANCE;
            String string = catalogActivity.getString(R.string.category_locked_pin_title);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            String message = catalogActivity.getString(R.string.category_locked_pin_message, category.title);
            PinManager.launchPinSync(pinManager, catalogActivity, string, true, new CategoryAction(catalogActivity, category, 2), message, 16);
            return;
        }
        // After selection, the grid opens only when the selected category has at least one item;
        // an empty category stays on the current screen.
        catalogActivity.selectCategory(category.key);
        Category selected = catalogActivity.selectedCategory;
        if (selected != null) {
            List items = selected.items;
            if (items != null) {
                size = items.size();
            }
        }
        if (size > 0) {
            catalogActivity.setScreen(CatalogMode.GRID);
        }
    }
}
