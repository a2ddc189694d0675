/*
 * Reads, applies and reports the app's chosen language. The choice is a language tag kept in the
 * preferences file "app_locale" under "tag", where empty means follow the system. Below API 33
 * that tag drives both a localized context built on each call and the process default locale. From
 * API 33 these methods leave contexts unchanged, and getAppLanguage reads the per-app locales from
 * LocaleManager instead. getCurrentLanguage narrows whatever is in effect to supportedLanguages.
 */
package adapter;

import android.app.LocaleManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import app.zalleno.R;
import app.zalleno.ui.settings.SettingsActivity;
import androidx.core.os.ConfigurationCompat;
import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public abstract class LocaleHelper {
    /**
     * The empty tag stands for following the system; getLanguageDisplayName shows it as the auto
     * string, and getCurrentLanguage can return it when the locale's language is empty.
     */
    public static final List supportedLanguages = CollectionsKt.listOf(new String[]{"", "en", "es", "pt", "fr", "it", "de"});

    public static Context createLocalizedContext(Context base) {
        Intrinsics.checkNotNullParameter(base, "base");
        // No override is applied here from API 33 on; getAppLanguage reads LocaleManager there
        // instead.
        if (Build.VERSION.SDK_INT >= 33) {
            return base;
        }
        String storedLanguageTag = getStoredLanguageTag(base);
        if (storedLanguageTag.length() == 0) {
            return base;
        }
        Locale forLanguageTag = Locale.forLanguageTag(storedLanguageTag);
        // This changes the default locale for the whole process, not only for the returned
        // context.
        Locale.setDefault(forLanguageTag);
        // Copying the configuration keeps the base context's other settings, and the layout
        // direction follows the locale so right-to-left tags flip layouts.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(forLanguageTag);
        configuration.setLayoutDirection(forLanguageTag);

        Context context = base.createConfigurationContext(configuration);
        Intrinsics.checkNotNullExpressionValue(context, "createConfigurationContext(...)");
        return context;
    }

    /** The context an activity attaches: localized to the stored language below API 33. */
    public static Context wrap(Context base) {
        return createLocalizedContext(base);
    }

    /** The language the screens are shown in; a change makes a resumed screen recreate itself. */
    public static String getLanguage(Context context) {
        return getCurrentLanguage(context);
    }

    public static Context getLocalizedContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context createLocalizedContext = createLocalizedContext(context);
        return createLocalizedContext;
    }

    public static String getLocalizedString(Context context, int resId, Object... args) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(args, "args");
        // Formats resId with args against the localized context, so the text follows the stored
        // tag even when the caller's own context does not.
        String string = createLocalizedContext(context).getString(resId, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    public static String getLanguageDisplayName(SettingsActivity context, String tag) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (tag.equals("")) {
            String string = context.getString(R.string.language_auto);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }
        Locale forLanguageTag = Locale.forLanguageTag(tag);
        // The language is named in its own language, so "fr" gives "français", and the first
        // letter is then titlecased in that locale to "Français".
        String displayLanguage = forLanguageTag.getDisplayLanguage(forLanguageTag);
        Intrinsics.checkNotNullExpressionValue(displayLanguage, "let(...)");
        if (displayLanguage.length() > 0) {
            char firstChar = displayLanguage.charAt(0);
            Locale tagLocale = Locale.forLanguageTag(tag);
            Intrinsics.checkNotNullExpressionValue(tagLocale, "forLanguageTag(...)");
            String rest = displayLanguage.substring(1);
            Intrinsics.checkNotNullExpressionValue(rest, "substring(...)");
            displayLanguage = String.valueOf(CharsKt.titlecase(firstChar, tagLocale)) + rest;
        }
        return displayLanguage;
    }

    public static String getAppLanguage(ContextWrapper context) {
        LocaleList applicationLocales;
        Intrinsics.checkNotNullParameter(context, "context");
        // Below API 33 this returns the stored tag as saved, which may be a full tag; from API 33
        // only the first app locale's language code comes back.
        if (Build.VERSION.SDK_INT < 33) {
            return getStoredLanguageTag(context);
        }
        LocaleManager localeManager = (LocaleManager) context.getSystemService(LocaleManager.class);
        if (localeManager != null) {
            applicationLocales = localeManager.getApplicationLocales();
        } else {
            applicationLocales = null;
        }
        String language = "";
        // The result stays empty when there is no LocaleManager or no per-app locale is set,
        // matching the stored default.
        if (applicationLocales != null && !applicationLocales.isEmpty()) {
            Locale firstLocale = applicationLocales.get(0);
            language = firstLocale.getLanguage();
            Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
        }
        return language;
    }

    public static String getCurrentLanguage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Reads the first locale of the possibly localized configuration; a null locale falls back
        // to "en".
        Locale locale = ConfigurationCompat.getLocales(createLocalizedContext(context).getResources().getConfiguration()).get(0);
        String language;
        if (locale == null || (language = locale.getLanguage()) == null) {
            language = "en";
        }
        List list = supportedLanguages;

        // Any language outside supportedLanguages also becomes "en"; for example, "ja" maps to
        // "en".
        return list.contains(language) ? language : "en";
    }

    public static String getStoredLanguageTag(Context context) {
        // Mode 0 is private; a missing key and a null value both give "", meaning follow the
        // system.
        String stringPref = context.getSharedPreferences("app_locale", 0).getString("tag", "");
        return stringPref != null ? stringPref : "";
    }

    public static void applyStoredLocale(Context context) {
        Locale forLanguageTag;
        // Like createLocalizedContext, this does nothing from API 33 on.
        if (Build.VERSION.SDK_INT >= 33) {
            return;
        }
        String languageTag = getStoredLanguageTag(context);
        if (languageTag.length() == 0) {
            // With no stored tag, the system's first locale is applied, which undoes an earlier
            // override; Locale.getDefault is the fallback.
            Locale systemLocale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
            if (systemLocale == null) {
                forLanguageTag = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(forLanguageTag, "getDefault(...)");
            } else {
                forLanguageTag = systemLocale;
            }
        } else {
            forLanguageTag = Locale.forLanguageTag(languageTag);
        }
        Locale.setDefault(forLanguageTag);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(forLanguageTag);

        // Unlike createLocalizedContext, this updates the given context's own Resources in place
        // and does not set the layout direction.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
