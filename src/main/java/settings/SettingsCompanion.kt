package settings

/** The type of SettingsActivity.Companion, under the name its Java callers give it. */
abstract class SettingsCompanion
