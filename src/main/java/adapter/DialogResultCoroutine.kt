/*
 * Loads the host's schedule, then builds menu page zero and shows the dialog.
 */
package adapter

import kotlin.coroutines.cancellation.CancellationException

class DialogResultCoroutine(private val host: ProgramMenuDialog) {

    suspend fun run() {
        // Any failure leaves the schedule null, but cancellation is rethrown so the coroutine
        // still stops.
        host.schedule = runCatching { host.loadSchedule() }
            .onFailure { if (it is CancellationException) throw it }
            .getOrNull()
        host.buildMenu(0)
        host.dialog.show()
    }
}
