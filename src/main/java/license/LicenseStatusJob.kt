/*
 * A coroutine block that builds a LicenseStatusCheck for the sign-in activity and runs its check;
 * the completion argument is not kept.
 */
package license

import app.zalleno.ui.license.LicenseActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Started when a session token is stored: ticks the consent box if the current terms were accepted. */
class LicenseStatusJob(private val activity: LicenseActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LicenseStatusCheck(activity).check()
    }
}
