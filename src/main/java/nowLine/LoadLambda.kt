/*
 * The record-now task takes the on-air programme from the load result. It formats the programme's
 * start and stop with the dialog's time format and passes that label to loadLabelled, which
 * schedules it.
 */
package nowLine

import adapter.LoadResult
import adapter.ProgramMenuDialog
import adapter.loadLabelled
import app.zalleno.recording.ConflictResult
import java.util.Date
import kotlin.coroutines.Continuation

/**
 * The live menu's "record now" as the task [ProgramMenuDialog.runTask] runs (UiActionLambda case
 * 3): schedules the programme on air in [result], and the toast names it with its start and end
 * times. Without a programme on air nothing is scheduled and no toast shows.
 */
class LoadLambda(
    private val host: ProgramMenuDialog,
    private val result: LoadResult,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> @JvmSuppressWildcards Pair<ConflictResult, String>? {
    override suspend fun invoke(): Pair<ConflictResult, String>? {
        val program = result.currentProgram ?: return null
        // The two times are joined by a spaced em dash, as in "20:00 — 21:30".
        val times = host.timeFormat.format(Date(program.start)) + " \u2014 " + host.timeFormat.format(Date(program.stop))
        return host.loadLabelled(program, times)
    }
}
