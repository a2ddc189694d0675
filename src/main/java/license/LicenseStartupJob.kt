/*
 * A coroutine block that branches on the sign-in code's answer: an approval runs the licence load,
 * and a refusal re-enables the form.
 */
package license

import app.zalleno.ui.license.LicenseActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Follows the answer to a TV sign-in code: an approval brought a session, whose licence is checked
 * (home opens when it is granted); a refusal leaves the form to the user again.
 */
class LicenseStartupJob(private val approved: Boolean, private val activity: LicenseActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (approved) {
            LicenseInfoLoader(activity).load()
        } else {
            // Clearing signingIn lets startTrial's guard accept a new attempt.
            activity.signingIn = false
        }
    }
}
