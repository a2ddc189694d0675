/*
 * Brings the shared ChangelogRepository state up to date if it needs a refresh, then runs a
 * lenient license check and routes the activity on the result. Granted shows a toast with its
 * expiry date and opens home. Valid opens home directly. Failed shows its message, hides the trial
 * view, clears signingIn and switches to QR sign-in.
 */
package license

import adapter.ChangelogRepository
import adapter.ToastHelper
import androidx.core.view.isGone
import app.license.Failed
import app.license.Granted
import app.license.Valid
import app.zalleno.R
import app.zalleno.ui.license.LicenseActivity

class LicenseInfoLoader(private val activity: LicenseActivity) {

    suspend fun load() {
        val verifier = ChangelogRepository
        if (verifier.needsRefresh()) {
            verifier.refresh()
        }
        val settings = LicenseActivity.getSettings()
        val encodingLabel = settings.checkLicense(lenient = true)
        when (encodingLabel) {
            is Granted -> {
                // java.util.Date treats timestamp as epoch milliseconds, and it is formatted with
                // a medium date and a short time in the default locale.
                val dateStr = java.text.DateFormat
                    .getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT)
                    .format(java.util.Date(encodingLabel.timestamp))
                ToastHelper.show(activity, activity.getString(R.string.license_active_until, dateStr), true)
                activity.openHome()
            }
            is Valid -> activity.openHome()
            is Failed -> {
                val result = encodingLabel
                activity.errorText.text = result.message
                activity.trialView.isGone = true
                activity.signingIn = false
                activity.showQrSignIn()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
