package player

/** The settings store, under the name the device-PIN sync uses for it (app.getPlayerRepository()). */
typealias PlayerRepository = app.prefs.SettingsStore
