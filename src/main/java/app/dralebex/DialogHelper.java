package app.dralebex;

import adapter.LocaleHelper;
import app.zalleno.ipm.ActionType;
import app.zalleno.ipm.GuestAction;
import app.zalleno.ipm.IpmConfig;
import app.zalleno.ipm.ItemKind;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Guest-action dialog helpers: button label lookup, button view and showing the dialog.
 *
 * The button label is looked up in the action's per-language labels by the
 * current language, then by the config's first language.
 */
public final class DialogHelper {

    /**
     * Resolves the button label from the action's per-language labels using the
     * current language, then config.languages (first entry). Language codes are
     * compared without their region part; falls back to a localized default label.
     */
    public static String resolveButtonLabel(Activity context, GuestAction action, IpmConfig config) {
        m3.g_2.e(context, "context");
        m3.g_2.e(action, "action");
        Context localeContext = LocaleHelper.createLocalizedContext(context);
        String currentLang = LocaleHelper.getCurrentLanguage(context);
        // This is null when there is no config.
        String configLang = config != null
            ? (String) a3.k_2.o0((List) config.languages)
            : null;

        Iterable<Map.Entry<String, String>> labels = action.label.entrySet();
        int capacity = a3.y_2.Y(a3.m_2.f0(labels, 10));
        // The map capacity is never below 16.
        Map<String, String> normalizedLabels = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Map.Entry<String, String> entry : labels) {
            String key = entry.getKey().toLowerCase(Locale.ROOT);
            m3.g_2.d(key, "toLowerCase(...)");
            // Keys go through the same lowercase and E0 steps as the lookup codes below. Both
            // sides must stay identical or matches are lost.
            key = r3.o_2.E0(key, '-', key);
            key = r3.o_2.E0(key, '_', key);
            // When two keys normalize to the same string, the later entry overwrites the earlier
            // one.
            normalizedLabels.put(key, entry.getValue());
        }

        // The current language is tried before the config language. A hit that is null or fails
        // the p0 check falls through to the next code.
        for (String code : (ArrayList<String>) a3.i_2.h0(new String[]{currentLang, configLang})) {
            String lower = code.toLowerCase(Locale.ROOT);
            m3.g_2.d(lower, "toLowerCase(...)");
            lower = r3.o_2.E0(lower, '-', lower);
            lower = r3.o_2.E0(lower, '_', lower);
            String hit = normalizedLabels.get(lower);
            if (hit != null && !r3.o_2.p0(hit)) return hit;
        }

        // With no match, the localized default is used, with separate text for SIGNUP and for
        // every other type.
        return localeContext.getString(action.type == ActionType.SIGNUP ? 2131886269 : 2131886268);
    }

    public static TextView createButton(Context context, String label) {
        m3.g_2.e(context, "context");
        m3.g_2.e(label, "label");
        TextView btn = new TextView(context, null, 0, 2131951975);
        btn.setText(label);
        btn.setFocusable(true);
        btn.setClickable(true);
        btn.setGravity(17);
        btn.setTypeface(Typeface.create("sans-serif-medium", 0));
        btn.setTextSize(2, 18.0f);
        float density = context.getResources().getDisplayMetrics().density;
        // Padding is 28dp a side and the minimum width is 120dp, e.g. at density 2.0 these are
        // 56px and 240px.
        int hPad = (int) (28 * density);
        btn.setPadding(hPad, 0, hPad, 0);
        btn.setMinWidth((int) (120 * density));
        return btn;
    }

    public static void showDialog(Activity activity, ItemKind kind, String subtitle, String title, GuestAction guestAction, IpmConfig config, l3.l_2 onClosed) {
        m3.g_2.e(activity, "activity");
        m3.g_2.e(title, "title");
        m3.g_2.e(guestAction, "action");
        m3.g_2.e(onClosed, "onClosed");

        // Only one dialog is shown at a time. If one is already up, or the activity is finishing
        // or destroyed, onClosed gets false and nothing is shown.
        AuthDialog existing = AuthDialog.sInstance;
        boolean dialogShowing = existing != null && existing.dialog != null && existing.dialog.isShowing();

        if (dialogShowing || activity.isFinishing() || activity.isDestroyed()) {
            onClosed.b(Boolean.FALSE);
            return;
        }

        String buttonLabel = resolveButtonLabel(activity, guestAction, config);

        AuthDialog dialog = new AuthDialog(activity, kind, subtitle, title, guestAction, buttonLabel, onClosed);

        // The activity is checked again after the dialog is built. sInstance is set only once
        // show() has been called.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            boolean showPeople = dialog.shouldShowCount();
            if (!showPeople) {
                dialog.showConfirm();
            } else {
                dialog.showPeople();
            }
            dialog.dialog.show();
            AuthDialog.sInstance = dialog;
        }
    }
}
