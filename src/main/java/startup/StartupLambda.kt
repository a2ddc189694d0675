/*
 * A suspend block that runs the late start-up steps in order, using one syncRepository both as
 * lifecycle observer and as sync loop. An exception from any step skips the steps after it.
 */
package startup

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import app.license.RefreshContinuation
import app.zalleno.ZalleNoApp
import app.zalleno.telemetry.CrashReporter
import app.zalleno.telemetry.Pinger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The last of the deferred start-up work (IdleStartupHandler): the licence is checked again, the
 * usage reports follow the app's foreground state, and crash reports and the install ping go out.
 */
class StartupLambda(private val app: ZalleNoApp, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val telemetry = app.syncRepository
        // Lifecycle observers are added on the main thread.
        Handler(Looper.getMainLooper()).post { ProcessLifecycleOwner.get().lifecycle.addObserver(telemetry) }
        // Nothing waits for the posted observer, so it may be added after these calls have begun.
        RefreshContinuation(app.store)()
        telemetry.startSyncLoop()
        CrashReporter.uploadPendingReports(app)
        Pinger.ping(app)
    }
}
