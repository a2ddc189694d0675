package app.prefs

import startup.AppInstanceHolder

/** The settings store, where the hotel staff PIN and its lock-out settings are kept. */
val AppInstanceHolder.apiManagementPrefs: SettingsStore
    get() = AppInstanceHolder.getInstance().getPlayerRepository()
