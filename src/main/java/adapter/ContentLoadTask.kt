/*
 * Runs one recording-rule action for a programme and returns what the menu reports. Kind 0 cancels
 * rules and yields null. Any other kind inserts a rule and pairs its ConflictResult with a toast
 * message. ContentLoadTask wraps this call so it runs only when invoked.
 */
package adapter

import app.zalleno.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.zalleno.recording.ConflictResult
import series.Program

/**
 * Only the recording manager calls move to Dispatchers.IO; getString runs back on the caller's
 * context.
 */
internal suspend fun ProgramMenuDialog.loadContent(program: Program, kind: Int): Pair<ConflictResult, String>? {
    val recordingManager = recordingManager()
    // Every kind above 2 takes the else branch, so 5 behaves like 3.
    return when (kind) {
        0 -> {
            withContext(Dispatchers.IO) {
                recordingManager.cancelRules(channel, program.startTime)
            }
            // Null means a cancel has no rule result and no message.
            null
        }
        1 -> {
            val ruleId = withContext(Dispatchers.IO) {
                recordingManager.insertRule(channel, program, "weekly", false)
            }
            Pair(ruleId, activity.getString(R.string.recording_weekly_added, program.title))
        }
        2 -> {
            val ruleId = withContext(Dispatchers.IO) {
                recordingManager.insertRule(channel, program, "series", false)
            }
            Pair(ruleId, activity.getString(R.string.recording_series_added, program.title))
        }
        else -> {
            val ruleId = withContext(Dispatchers.IO) {
                // This inserts the same "series" rule type as kind 2 but with the last flag true,
                // and it reuses the series message.
                recordingManager.insertRule(channel, program, "series", true)
            }
            Pair(ruleId, activity.getString(R.string.recording_series_added, program.title))
        }
    }
}

/**
 * A programme menu's rule action as the task [ProgramMenuDialog.runTask] runs: [loadContent] of
 * [kind] for [program] (0 cancels what is planned, 1 records weekly, 2 records the series, 3 and
 * above its new episodes only).
 */
class ContentLoadTask(
    private val host: ProgramMenuDialog,
    private val program: Program,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend () -> @JvmSuppressWildcards Pair<ConflictResult, String>? {
    override suspend fun invoke(): Pair<ConflictResult, String>? = host.loadContent(program, kind)
}
