/*
 * Function0 with three untyped slots whose meaning depends on kind. Kind 0 reads them as a
 * recording rule, a ProgramMenuDialog and a program, and runs a refresh or load task. Every other
 * kind reads them as a new language tag, the current tag and the settings screen, and changes the
 * app locale only when the tags differ.
 */
package adapter;

import app.zalleno.R;
import android.app.LocaleManager;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import app.zalleno.ZalleNoApp;
import app.zalleno.ui.settings.SettingsActivity;
import startup.AppInstanceHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import series.Program;
import series.RecordingRuleEntity;

import java.util.List;

public final class SettingsActionCallback implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public SettingsActionCallback(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (kind) {
            case 0 -> {
                RecordingRuleEntity ruleEntity = (RecordingRuleEntity) obj3;
                ProgramMenuDialog viewModel = (ProgramMenuDialog) obj2;
                // A present rule shows the rule-updated string with an ItemRefreshTask. A null
                // rule runs a ContentLoadTask of kind 1 on the program from the third slot, with
                // no text.
                if (ruleEntity != null) {
                    viewModel.runAction(viewModel.activity.getString(R.string.recording_rule_updated), new ItemRefreshTask(viewModel, ruleEntity, null, 0));
                } else {
                    viewModel.runAction(null, new ContentLoadTask(viewModel, (Program) obj, null, 1));
                }
            }
            default -> {
                SettingsActivity.Companion.getClass();
                String str = (String) obj3;
                // Picking the tag already in use only pops the settings screen, and nothing is
                // stored.
                if (!str.equals((String) obj2)) {
                    List list = LocaleHelper.supportedLanguages;
                    Intrinsics.checkNotNullParameter((SettingsActivity) obj, "activity");
                    Context applicationContext = ((SettingsActivity) obj).getApplicationContext();
                    // commit writes synchronously, so the tag is stored before the locale is
                    // changed below.
                    applicationContext.getSharedPreferences("app_locale", 0).edit().putString("tag", str).commit();
                    // From API 33 the LocaleManager sets the app locales, and an empty tag maps to
                    // the empty list. Earlier versions apply the stored locale and recreate the
                    // activity.
                    if (Build.VERSION.SDK_INT >= 33) {
                        LocaleManager localeManager = applicationContext.getSystemService(LocaleManager.class);
                        if (localeManager != null) {
                            localeManager.setApplicationLocales(str.length() == 0 ? LocaleList.getEmptyLocaleList() : LocaleList.forLanguageTags(str));
                        }
                    } else {
                        LocaleHelper.applyStoredLocale(applicationContext);
                        ((SettingsActivity) obj).recreate();
                    }
                    ZalleNoApp.Companion.getClass();
                    // The repository from getEpgRepository is reloaded after either locale path.
                    AppInstanceHolder.getInstance().getEpgRepository().reload();
                } else {
                    ((SettingsActivity) obj).popScreen();
                }
            }
        }
        return unit;
    }
}
