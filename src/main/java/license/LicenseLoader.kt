/*
 * A coroutine block for the sign-in screen that creates a LicenseInfoLoader for its activity and
 * runs load; the completion argument is not kept.
 */
package license

import app.zalleno.ui.license.LicenseActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Started when the sign-in screen opens: checks the stored session's licence. */
class LicenseLoader(private val activity: LicenseActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LicenseInfoLoader(activity).load()
    }
}
