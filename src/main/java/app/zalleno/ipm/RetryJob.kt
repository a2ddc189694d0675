/*
 * Runs one manager music download for the given config item.
 */
package app.zalleno.ipm

class RetryJob(
    private val manager: IpmManager,
    private val item: IpmConfig,
) {
    suspend operator fun invoke() {
        manager.downloadMusic(item)
    }
}
