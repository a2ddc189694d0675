/*
 * Holds one CatalogActivity and one Category, and applies the action chosen by kind to that
 * category. Kind 0 marks the category as focusedCategory on the category screen and starts a
 * pulsing animation. Kind 1 asks for authentication and passes a kind 3 action as the callback.
 * Kind 2 stores the category's key as pending and reapplies the stored catalog. Kind 3 and above
 * launch UnlockCategoryCoroutine on the activity's lifecycle scope. Every kind returns
 * kotlin.Unit.
 */
package vod;

import app.zalleno.R;
import adapter.AnimationDispatcher;
import adapter.ToastHelper;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import androidx.recyclerview.widget.RecyclerView;
import app.zalleno.ui.vod.CatalogActivity;
import format.DateFormatterFactory;
import app.guide.CategoryController;
import java.util.Iterator;
import java.util.List;
import app.dralebex.PinHelper;
import app.zalleno.retry.PinManager;

public final class CategoryAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final CatalogActivity activity;
    public final Category category;

    public CategoryAction(CatalogActivity catalogActivity, Category category, int i) {
        this.kind = i;
        this.activity = catalogActivity;
        this.category = category;
    }

    @Override
    public final Object invoke() {
        CatalogActivity catalogActivity = this.activity;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Category category = this.category;
        switch (this.kind) {
            case 0:
                // Finds the index of the first category whose key equals this category's key, or
                // -1 when none does. The -1 is turned into null, so nothing below runs for a
                // category that is no longer in the list.
                Iterator iterator = ((List) catalogActivity.categories).iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (kotlin.jvm.internal.Intrinsics.areEqual(((Category) iterator.next()).key, category.key)) {
                        break;
                    }
                    index++;
                }
                Number position = index;
                if (index < 0) {
                    position = null;
                }
                if (position != null) {
                    int intValue = position.intValue();
                    // Focus starts only when no category is already focused and the category
                    // screen is showing; otherwise the call does nothing.
                    if (catalogActivity.focusedCategory == null && catalogActivity.screen == CatalogMode.CATEGORIES) {
                        Category target = (Category) kotlin.collections.CollectionsKt.getOrNull((List) catalogActivity.categories, intValue);
                        // Only a target whose rule starts with "c:" can be focused; any
                        // other one, or a missing one, only gets a message.
                        if (target == null || !kotlin.text.StringsKt.startsWith(target.rule, "c:", false)) {
                            String rejectedMessage = catalogActivity.getString(R.string.group_move_not_allowed);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rejectedMessage, "getString(...)");
                            ToastHelper.show(catalogActivity, rejectedMessage, false);
                        } else {
                            // The controller's pending runnable is removed from the main handler
                            // before focus changes.
                            CategoryController categoryController = catalogActivity.categoryAdapter;
                            ((CatalogActivity) categoryController.activity).mainHandler.removeCallbacks(categoryController.runnable);
                            // Stores the key read from the list at intValue, which is the same key
                            // the search above matched.
                            catalogActivity.focusedCategory = ((Category) ((List) catalogActivity.categories).get(intValue)).key;
                            RecyclerView recyclerView = catalogActivity.categoriesList;
                            // categoriesList is a late-initialised property; reading it before it
                            // is set throws here.
                            if (recyclerView == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("categoriesList");
                                throw null;
                            }
                            // Installs a fresh DefaultItemAnimator with 170 ms moves and no change
                            // animations. Row intValue is then rebound with the "activated"
                            // payload, so only that row updates.
                            androidx.recyclerview.widget.DefaultItemAnimator itemAnimator = new androidx.recyclerview.widget.DefaultItemAnimator();
                            itemAnimator.setMoveDuration(170L);
                            itemAnimator.setSupportsChangeAnimations(false);
                            recyclerView.setItemAnimator(itemAnimator);
                            categoryController.notifyItemRangeChanged(intValue, 1, "activated");
                            // Any earlier focus animation is cancelled before the new one replaces
                            // it in focusAnimator, so the old one does not keep running next to
                            // the new one.
                            ValueAnimator focusAnimator = catalogActivity.focusAnimator;
                            if (focusAnimator != null) {
                                focusAnimator.cancel();
                            }
                            // Animates from -1 to 1 over 240 ms, reversing each cycle and
                            // repeating without end. It runs until something cancels
                            // focusAnimator, and every frame goes to AnimationDispatcher.
                            ValueAnimator pulseAnimator = ValueAnimator.ofFloat(-1.0f, 1.0f);
                            pulseAnimator.setDuration(240L);
                            pulseAnimator.setRepeatMode(2);
                            pulseAnimator.setRepeatCount(-1);
                            pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                            pulseAnimator.addUpdateListener(new AnimationDispatcher(6, catalogActivity));
                            pulseAnimator.start();
                            catalogActivity.focusAnimator = pulseAnimator;
                            String activatedMessage = catalogActivity.getString(R.string.group_move_started);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activatedMessage, "getString(...)");
                            ToastHelper.show(catalogActivity, activatedMessage, false);
                        }
                    }
                }
                return unit;
            case 1:
                CatalogActivity.Companion catalogCompanion = CatalogActivity.Companion;
                CatalogActivity catalogActivity2 = this.activity;
                // The same kind 3 action is handed to whichever authentication path runs; on
                // completion it launches the unlock coroutine.
                CategoryAction unlockAction = new CategoryAction(catalogActivity2, category, 3);
                PinHelper pinHelper = PinHelper.INSTANCE;
                // PinHelper is used when canAuthenticate reports true; otherwise the PIN screen
                // opens with the confirm-PIN title.
                if (PinHelper.canAuthenticate()) {
                    PinHelper.authenticate(catalogActivity2, unlockAction, new DateFormatterFactory(12));
                } else {
                    PinManager pinManager = PinManager.INSTANCE;
                    String pinTitle = catalogActivity2.getString(R.string.confirm_pin_title);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pinTitle, "getString(...)");
                    PinManager.launchPinSync(pinManager, catalogActivity2, pinTitle, false, unlockAction, null, 48);
                }
                return unit;
            case 2:
                CatalogActivity.Companion catalogCompanion2 = CatalogActivity.Companion;
                // The key is set before applyCatalog runs, so applyCatalog can read it. If
                // catalogData is still null, the key stays stored but nothing is applied yet.
                catalogActivity.pendingCategoryKey = category.key;
                CatalogSnapshot catalogSnapshot = catalogActivity.catalogData;
                if (catalogSnapshot != null) {
                    catalogActivity.applyCatalog(catalogSnapshot);
                }
                return unit;
            default:
                CatalogActivity.Companion catalogCompanion3 = CatalogActivity.Companion;
                // The coroutine is tied to the activity's lifecycle scope, and invoke returns
                // without waiting for it.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(catalogActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UnlockCategoryCoroutine(catalogActivity, category, null));
                return unit;
        }
    }
}
