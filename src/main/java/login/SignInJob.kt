/*
 * A coroutine block for password sign-in that sends the credentials to the backend. A Failed
 * result shows its message and frees the form; any other result goes on to the licence load.
 */
package login

import app.license.Failed
import app.zalleno.ui.license.LicenseActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import license.LicenseInfoLoader

/**
 * Password sign-in: the backend must accept the user name and password, then the session's
 * licence is checked, and home opens only when it is granted.
 */
class SignInJob(
    private val activity: LicenseActivity,
    private val username: String,
    private val password: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = LicenseActivity.getSettings().signIn(username, password)
        if (result is Failed) {
            activity.errorText.text = result.message
            // Clearing signingIn lets the user submit again; without the return, the licence load
            // would run after a refusal.
            activity.signingIn = false
            return
        }
        LicenseInfoLoader(activity).load()
    }
}
