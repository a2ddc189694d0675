package app.dralebex;

import app.zalleno.R;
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
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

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
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(action, "action");
        Context localeContext = LocaleHelper.createLocalizedContext(context);
        String currentLang = LocaleHelper.getCurrentLanguage(context);
        // This is null when there is no config.
        String configLang = config != null
            ? (String) CollectionsKt.firstOrNull((List) config.languages)
            : null;

        Iterable<Map.Entry<String, String>> labels = action.label.entrySet();
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(labels, 10));
        // The map capacity is never below 16.
        Map<String, String> normalizedLabels = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Map.Entry<String, String> entry : labels) {
            String key = entry.getKey().toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(key, "toLowerCase(...)");
            // Keys go through the same lowercase and substringBefore steps as the lookup codes below. Both
            // sides must stay identical or matches are lost.
            key = StringsKt.substringBefore(key, '-', key);
            key = StringsKt.substringBefore(key, '_', key);
            // When two keys normalize to the same string, the later entry overwrites the earlier
            // one.
            normalizedLabels.put(key, entry.getValue());
        }

        // The current language is tried before the config language. A hit that is null or fails
        // the isBlank check falls through to the next code.
        for (String code : (ArrayList<String>) ArraysKt.filterNotNull(new String[]{currentLang, configLang})) {
            String lower = code.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
            lower = StringsKt.substringBefore(lower, '-', lower);
            lower = StringsKt.substringBefore(lower, '_', lower);
            String hit = normalizedLabels.get(lower);
            if (hit != null && !StringsKt.isBlank(hit)) return hit;
        }

        // With no match, the localized default is used, with separate text for SIGNUP and for
        // every other type.
        return localeContext.getString(action.type == ActionType.SIGNUP ? R.string.guest_action_signup : R.string.guest_action_request);
    }

    public static TextView createButton(Context context, String label) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(label, "label");
        TextView btn = new TextView(context, null, 0, R.style.DialogButton);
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

    public static void showDialog(Activity activity, ItemKind kind, String subtitle, String title, GuestAction guestAction, IpmConfig config, Function1 onClosed) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(guestAction, "action");
        Intrinsics.checkNotNullParameter(onClosed, "onClosed");

        // Only one dialog is shown at a time. If one is already up, or the activity is finishing
        // or destroyed, onClosed gets false and nothing is shown.
        AuthDialog existing = AuthDialog.sInstance;
        boolean dialogShowing = existing != null && existing.dialog != null && existing.dialog.isShowing();

        if (dialogShowing || activity.isFinishing() || activity.isDestroyed()) {
            onClosed.invoke(Boolean.FALSE);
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
