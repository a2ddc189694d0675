/*
 * Runs one action on a CatalogActivity, or builds an icon Drawable from it, chosen by kind. Kinds
 * 0 and 3 open the clear-history dialog. Kinds 1, 2 and 4 clear the context menu and the
 * pending-refresh flag. Kind 5 switches to the category screen. Kinds 6 to 9, and any other value,
 * return a drawable. The action kinds return kotlin.Unit and the icon kinds return a Drawable, so
 * whoever creates an instance has to know which kind of result invoke will give.
 */
package vod;

import app.zalleno.R;
import android.graphics.drawable.Drawable;
import app.zalleno.ui.vod.CatalogActivity;

public final class CatalogCallback implements kotlin.jvm.functions.Function0 {
    /**
     * Set once in the constructor and read on every invoke; any value not matched by a case, such
     * as 10 or -1, falls to the ic_chevron_up branch.
     */
    public final int kind;
    public final CatalogActivity activity;

    public CatalogCallback(CatalogActivity catalogActivity, int i) {
        this.kind = i;
        this.activity = catalogActivity;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        CatalogActivity catalogActivity = this.activity;
        switch (this.kind) {
            case 0:
                CatalogActivity.Companion catalogCompanion = CatalogActivity.Companion;
                catalogActivity.showClearHistoryDialog();
                return unit;
            case 1:
                // Only the context menu reference and the pendingRefresh flag are reset here;
                // nothing is redrawn by this branch.
                catalogActivity.contextMenu = null;
                catalogActivity.pendingRefresh = false;
                return unit;
            case 2:
                catalogActivity.contextMenu = null;
                catalogActivity.pendingRefresh = false;
                return unit;
            case 3:
                CatalogActivity.Companion catalogCompanion2 = CatalogActivity.Companion;
                catalogActivity.showClearHistoryDialog();
                return unit;
            case 4:
                catalogActivity.contextMenu = null;
                catalogActivity.pendingRefresh = false;
                return unit;
            case 5:
                CatalogActivity.Companion catalogCompanion3 = CatalogActivity.Companion;
                catalogActivity.setScreen(CatalogMode.CATEGORIES);
                return unit;
            case 6:
                CatalogActivity.Companion catalogCompanion4 = CatalogActivity.Companion;
                // checkNotNull throws if the resource lookup gives null. mutate() returns a
                // drawable that can be tinted and resized without changing other drawables loaded
                // from the same resource. The bounds are a 20 dp square, converted by dpToPx.
                Drawable drawable = catalogActivity.getDrawable(R.drawable.ic_protected);
                kotlin.jvm.internal.Intrinsics.checkNotNull(drawable);
                Drawable mutated = drawable.mutate();
                mutated.setTint(catalogActivity.getColor(R.color.palette_on_focus));
                mutated.setBounds(0, 0, catalogActivity.dpToPx(20), catalogActivity.dpToPx(20));
                return mutated;
            case 7:
                CatalogActivity.Companion catalogCompanion5 = CatalogActivity.Companion;
                // Kinds 7 to 9 and the default use getTintedDrawable instead of the inline tint
                // and bounds that kind 6 applies.
                return catalogActivity.getTintedDrawable(R.drawable.ic_restricted);
            case 8:
                CatalogActivity.Companion catalogCompanion6 = CatalogActivity.Companion;
                return catalogActivity.getTintedDrawable(R.drawable.ic_new);
            case 9:
                CatalogActivity.Companion catalogCompanion7 = CatalogActivity.Companion;
                return catalogActivity.getTintedDrawable(R.drawable.ic_chevron_down);
            default:
                CatalogActivity.Companion catalogCompanion8 = CatalogActivity.Companion;
                return catalogActivity.getTintedDrawable(R.drawable.ic_chevron_up);
        }
    }
}
