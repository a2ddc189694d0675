/*
 * Routes view focus changes to one of three behaviours chosen by kind. Each behaviour casts target
 * to the type that kind needs, so a mismatched target throws ClassCastException when focus
 * changes.
 */
package app.dralebex;

import app.zalleno.R;
import adapter.PlaybackManager;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import app.zalleno.ui.ipm.HotelSectionActivity;
import holders.ClickSpec;

public final class FocusListener implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public FocusListener(int kind, Object listener) {
        this.kind = kind;
        this.target = listener;
    }

    @Override public final void onFocusChange(View v, boolean hasFocus) {
        Object value = this.target;
        switch (this.kind) {
            // Runs on both gaining and losing focus, because hasFocus is ignored here.
            case 0: ((ClickSpec) value).onClick(); return;
            case 1: {
                // Hotel section tile: background, focus ring, scale and lift follow focus
                HotelSectionActivity activity = (HotelSectionActivity) value;
                float radius = activity.dp(14);
                // Each change builds a fresh rounded background, so the surface colour swaps
                // between the high and normal palette entries.
                int color = activity.getColor(hasFocus ? R.color.palette_surface_hi : R.color.palette_surface);
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(radius);
                background.setColor(color);
                v.setBackground(background);
                GradientDrawable focusRing;
                if (hasFocus) {
                    focusRing = new GradientDrawable();
                    focusRing.setCornerRadius(activity.dp(14));
                    focusRing.setStroke(activity.dp(3), HotelSectionActivity.colorFor(activity.palette));
                } else {
                    focusRing = null;
                }
                // Passing null on blur removes the ring drawn while the tile was focused.
                v.setForeground(focusRing);
                float scaleX = hasFocus ? 1.05f : 1.0f;
                float scaleY = hasFocus ? 1.05f : 1.0f;
                // A focused tile grows to 105% over 140 ms and rises 8 dp in z, so it draws above
                // its neighbours. Blur restores a scale of 1.0 and a z of 0.
                v.animate().scaleX(scaleX).scaleY(scaleY).setDuration(140).start();
                v.setTranslationZ(hasFocus ? activity.dp(8) : 0f);
                return;
            }
            default: {
                // Any kind other than 0 or 1 expects a TextView title whose marquee runs only
                // while it is focused.
                TextView tvTitle = (TextView) value;
                if (hasFocus) {
                    PlaybackManager.enableMarquee(tvTitle);
                    return;
                }
                PlaybackManager.stopMarquee(tvTitle);
                return;
            }
        }
    }
}
