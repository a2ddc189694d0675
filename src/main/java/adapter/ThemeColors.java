/*
 * Resolves theme colours with Context.getColor, which picks the value for the context's current
 * configuration, so a night or day palette change is reflected on the next call.
 */
package adapter;

import android.content.Context;

import app.zalleno.R;

/** Colours of the current theme that plain views use. */
public final class ThemeColors {
    private ThemeColors() {
    }

    /** The tint of icons beside text: the theme's secondary text colour. */
    public static int getTintColor(Context context) {
        return context.getColor(R.color.palette_text_secondary);
    }
}
