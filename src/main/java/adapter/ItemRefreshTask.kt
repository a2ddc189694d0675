package adapter

import app.zalleno.recording.ConflictResult
import series.RecordingRuleEntity

internal suspend fun ProgramMenuDialog.refreshItem(rule: RecordingRuleEntity): Pair<ConflictResult, String>? {
    val recordingManager = recordingManager()
    recordingManager.scheduleRecheck(rule.id, delayed = false)
    // Null makes resultToast show only its fallback message.
    return null
}
