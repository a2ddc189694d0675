package app.prefs

import settings.Settings
import startup.AppInstanceHolder

/** ZalleNoApp.prefs(): the app's settings store (DependencyFactory case 5). */
fun AppInstanceHolder.prefs(): SettingsStore = AppInstanceHolder.getInstance().playerRepository

/** ZalleNoApp.defaultSettings: the app's Settings. */
val AppInstanceHolder.defaultSettings: Settings get() = AppInstanceHolder.getInstance().getSettings()
