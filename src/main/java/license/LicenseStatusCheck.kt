package license

import adapter.ChangelogRepository
import app.zalleno.ZalleNoApp
import app.zalleno.ui.license.LicenseActivity
import kotlinx.coroutines.flow.first

class LicenseStatusCheck(private val activity: LicenseActivity) {

    suspend fun check() {
        val verifier = ChangelogRepository
        val preferences = ZalleNoApp.secondaryInstance.legalFlow.first()
        val versionChanged = verifier.matchesVersion(preferences.version)
        // Accepted is set only when the stored version is the current one.
        activity.setAccepted(!versionChanged)
    }
}
