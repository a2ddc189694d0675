/*
 * Schedules a one-time recording through the recording manager on Dispatchers.IO. It returns the
 * ConflictResult with a message built from the title and the label, and the task class defers the
 * call until it is invoked.
 */
package adapter

import app.zalleno.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.zalleno.recording.ConflictResult
import series.Program

internal suspend fun ProgramMenuDialog.loadLabelled(program: Program, label: String): Pair<ConflictResult, String> {
    val recordingManager = recordingManager()
    val ruleId = withContext(Dispatchers.IO) {
        recordingManager.syncJob(channel, program)
    }
    // Unlike loadContent, this never returns null.
    return Pair(ruleId, activity.getString(R.string.recording_scheduled, program.title, label))
}

/**
 * Schedules a one-time recording of [program] as the task [ProgramMenuDialog.runTask] runs
 * ([loadLabelled]); [label] follows the title in the toast.
 */
class LabelledLoadTask(
    private val host: ProgramMenuDialog,
    private val program: Program,
    private val label: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> @JvmSuppressWildcards Pair<ConflictResult, String> {
    override suspend fun invoke(): Pair<ConflictResult, String> = host.loadLabelled(program, label)
}
