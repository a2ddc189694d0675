/*
 * Refreshes the manager's config by calling fetchConfig(true, false).
 */
package app.zalleno.ipm

class ConnectionCheckJob(
    private val manager: IpmManager,
) {
    suspend operator fun invoke() {
        manager.fetchConfig(true, false)
    }
}
