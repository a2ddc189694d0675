package app.zalleno.ipm

import kotlinx.coroutines.Job

private class CacheRefresher(
    private val beforeHook: Job?,
    private val cache: IpmViewModel,
    private val keys: List<String>,
    private val force: Boolean
) {
    suspend fun run() {
        // Pairing is checked only after beforeHook completes; saveEntries failures are swallowed.
        beforeHook?.join()
        if (!cache.isPaired) return
        runCatching {
            cache.clientLazy.value.saveEntries(keys, force = force)
        }
    }
}
