package adapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.zalleno.recording.ConflictResult
import series.Program

internal suspend fun ProgramMenuDialog.loadLabelled(program: Program, label: String): Pair<ConflictResult, String> {
    val recordingManager = recordingManager()
    val ruleId = withContext(Dispatchers.IO) {
        recordingManager.syncJob(channel, program)
    }
    // The label fills the format argument after the title.
    return Pair(ruleId, activity.getString(2131886570, program.title, label))
}
