/*
 * Waits for an optional earlier job, purges orphans while ignoring any failure, then synchronously
 * clears all stored preferences.
 */
package app.zalleno.ipm

import kotlinx.coroutines.Job

private class CacheClearer(
    private val beforeHook: Job?,
    private val cache: IpmViewModel
) {
    suspend fun run() {
        beforeHook?.join()
        runCatching {
            DataResetter.purgeOrphans(cache.app)
        }
        cache.prefs.edit().clear().commit()
    }
}
