/*
 * A one-method callback that receives a finished sync's SyncOutcome.
 */
package flow

import app.zalleno.sync.SyncOutcome

/** Takes the outcome of a sync (DispatchRunnable2 case 12 hands it on, on the main thread). */
fun interface OutcomeSink {
    fun deliver(outcome: SyncOutcome)
}
