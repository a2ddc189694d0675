/*
 * Calls checkLicense(false) on a LicenseManager and discards any thrown exception.
 */
package app.license

internal class RefreshContinuation(private val service: LicenseManager) {
    suspend operator fun invoke() {
        runCatching {
            service.checkLicense(false)
        }
    }
}
