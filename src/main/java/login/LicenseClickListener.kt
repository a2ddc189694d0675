/*
 * Routes each sign-in screen button by kind. Login goes to the activity, and the trial goes
 * through the backend before the licence load. Account creation opens a portal dialog with a QR
 * code, and the consent box toggle is written to stored consent.
 */
package login

import android.app.AlertDialog
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import adapter.ChangelogRepository
import app.license.Failed
import app.zalleno.R
import app.zalleno.ZalleNoApp
import app.zalleno.ui.license.LicenseActivity
import kotlinx.coroutines.launch
import license.LicenseInfoLoader

/**
 * The sign-in screen's buttons: 0 sign in, 1 trial, 2 and 3 create an account, 4 the consent box.
 */
class LicenseClickListener(private val activity: LicenseActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Unknown kinds do nothing.
        when (kind) {
            0 -> activity.attemptLogin()
            1 -> startTrial()
            2, 3 -> showPortal()
            4 -> {
                activity.setAccepted(!activity.accepted)
                // The consent is kept with its terms version (LicenseStatusCheck ticks the box on the next visit); unticked, it is withdrawn.
                val accepted = activity.accepted
                activity.lifecycleScope.launch { ZalleNoApp.secondaryInstance.run { if (accepted) acceptLegal(System.currentTimeMillis()) else clearLegalAcceptance() } }
            }
        }
    }

    /** The trial is the backend's to grant, like any licence; consent comes first. */
    private fun startTrial() {
        // The signingIn guard stops a second tap while a request runs; checkAccepted blocks the
        // trial until consent is given.
        if (activity.signingIn || !activity.checkAccepted()) return
        activity.signingIn = true
        activity.errorText.text = activity.getString(R.string.signing_in)
        activity.lifecycleScope.launch {
            val result = LicenseActivity.getSettings().startTrial()
            // On failure the message shows and signingIn clears so the user can retry; any other
            // result goes on to the licence load.
            if (result is Failed) {
                activity.errorText.text = result.message
                activity.signingIn = false
                return@launch
            }
            LicenseInfoLoader(activity).load()
        }
    }

    /** Accounts are created on the portal: its address as text and as a QR code. */
    private fun showPortal() {
        val host = "https://portal.example"
        // 240 dp in pixels: at density 2.0 the QR bitmap is 480 pixels square.
        val size = (240 * activity.resources.displayMetrics.density).toInt()
        val image = ImageView(activity)
        image.setImageBitmap(ChangelogRepository.qrBitmap(size, host))
        // Any earlier dialog is dismissed first, so only one stays on screen.
        activity.dialog?.dismiss()
        activity.dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.license_create_account)
            .setMessage(activity.getString(R.string.mirror_maybe_login, host))
            .setView(image)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
