/*
 * Asks the manager to fetch its configuration, passing false for both flags.
 */
package app.zalleno.ipm

class CacheCleanup(val manager: IpmViewModel) {
    suspend fun run() {
        manager.fetchConfig(false, false)
    }
}
