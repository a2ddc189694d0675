/*
 * A suspend block whose whole body is one call handing the application to
 * DataResetter.purgeOrphans. The coroutine running it ends only when that call returns or throws.
 */
package startup

import app.zalleno.ZalleNoApp
import app.zalleno.ipm.DataResetter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The database part of the sign-out wipe (DependencyFactory index 0): every playlist and the rows
 * that hang off it, then the repositories and the in-memory state.
 */
class ClearDataLambda(private val app: ZalleNoApp, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DataResetter.purgeOrphans(app)
    }
}
