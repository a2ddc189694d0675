/*
 * Waits for a deferred license result and reacts on the home screen: a blocked license restarts
 * the task on the license screen with the reason attached, an expiring one shows a long toast
 * counting down, and a valid one does nothing.
 */
package app.guide

import adapter.ToastHelper
import android.content.Intent
import app.zalleno.R
import app.zalleno.ui.home.HomeActivity
import app.zalleno.ui.license.LicenseActivity
import kotlinx.coroutines.Deferred
import license.LicenseState

class LicenseCheck(private val scope: Deferred<LicenseState>, private val activity: HomeActivity) {
    suspend fun run() {
        when (val state = scope.await()) {
            is LicenseState.Blocked -> {
                val reason = state.reason
                // Clearing the task plus finish() leaves the license screen as the only thing the
                // user can return to.
                activity.startActivity(
                    Intent(activity, LicenseActivity::class.java)
                        .putExtra("reason", reason)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                activity.finish()
            }

            is LicenseState.Expiring -> {
                val remaining = (state.expiresAt - System.currentTimeMillis())
                    .coerceAtLeast(0L)
                // Days round up past whole days: 25 hours left (90,000,000 ms) gives 90,000,000 /
                // 86,400,000 = 1, plus 1 = 2 days.
                val days = (remaining / 86400000L + 1).toInt()
                // Ceiling division of hours, at least 1: 1.5 hours gives 2, and 0 ms gives 0,
                // raised to 1.
                val hours = ((remaining + 3600000L - 1) / 3600000L).toInt().coerceAtLeast(1)
                // Under one day left the warning counts hours, otherwise days
                val msg = if (remaining < 86400000L)
                    activity.resources.getQuantityString(R.plurals.license_expiring_hours, hours, hours)
                else
                    activity.resources.getQuantityString(
                        R.plurals.license_expiring_days, days, days
                    )
                ToastHelper.show(activity, msg, true)
            }

            is LicenseState.Valid -> {}
        }
    }
}
