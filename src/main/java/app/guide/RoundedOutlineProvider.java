/*
 * Gives a view a rounded-rectangle outline covering its full bounds, with the corner radius chosen
 * by kind. Kind 0 derives the radius from HomeActivity state and the view's horizontal scale, and
 * every other kind uses a fixed 12 dp from the owning AuthDialog.
 */
package app.guide;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.zalleno.ui.home.HomeActivity;
import app.dralebex.AuthDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * For kind 0 the owner is a HomeActivity; for any other kind it is a DraleBexDialog.
 */
public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final Object owner;

    public RoundedOutlineProvider(int i, Object obj) {
        super();
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(outline, "outline");
                float scaleX = view.getScaleX();
                // Clamping to 0.01 keeps the division below finite when the view is scaled down to
                // nothing or has a negative scale.
                if (scaleX < 0.01f) {
                    scaleX = 0.01f;
                }
                int width = view.getWidth();
                int height = view.getHeight();
                HomeActivity homeActivity = (HomeActivity) owner;
                // Divided by the scale so the corners keep their size while the view is scaled
                outline.setRoundRect(0, 0, width, height, (((Number) homeActivity.lazyGroupsLoader.getValue()).floatValue() * (1.0f - homeActivity.currentAlpha)) / scaleX);
                return;
            default:
                Intrinsics.checkNotNullParameter(view, "v");
                Intrinsics.checkNotNullParameter(outline, "o");
                // This radius ignores the view's scale, so the corners shrink and grow along with
                // a scaled view.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((AuthDialog) owner).dp(12));
                return;
        }
    }
}
