package app.prefs

import app.zalleno.ipm.IpmManager
import startup.AppInstanceHolder

/** ZalleNoApp.prefs(): the app's settings store (DependencyFactory case 5). */
fun AppInstanceHolder.prefs(): SettingsStore = AppInstanceHolder.getInstance().playerRepository

/** ZalleNoApp.defaultSettings: the hotel-mode manager, which callers know as settings.Settings. */
val AppInstanceHolder.defaultSettings: IpmManager get() = AppInstanceHolder.getInstance().getSettings()
