/*
 * Suspending adapters that save a retry attempt count with either an interval or a duration to the
 * API management preferences.
 */
package app.dralebex

import app.zalleno.ZalleNoApp
import app.prefs.apiManagementPrefs

internal suspend fun saveCountAndIntervalTimed(index: Int, delay: Long) {
    ZalleNoApp.apiManagementPrefs.saveCountAndInterval(index, delay)
}

internal suspend fun saveCountAndDurationTimed(index: Int, delay: Long) {
    ZalleNoApp.apiManagementPrefs.saveCountAndDuration(index, delay)
}
