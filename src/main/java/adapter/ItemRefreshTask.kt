package adapter

import kotlin.coroutines.Continuation
import app.zalleno.recording.ConflictResult
import series.RecordingRuleEntity

internal suspend fun ProgramMenuDialog.refreshItem(rule: RecordingRuleEntity): Pair<ConflictResult, String>? {
    val recordingManager = recordingManager()
    recordingManager.scheduleRecheck(rule.id, delayed = false)
    // Null makes resultToast show only its fallback message.
    return null
}

/**
 * A recording rule's menu action as the task [ProgramMenuDialog.runTask] runs ([refreshItem]). The
 * [kind] tells apart the two rows that start it (SettingsActionCallback passes 0, UiActionLambda
 * case 4 passes 1); both run the same refresh.
 */
class ItemRefreshTask(
    private val host: ProgramMenuDialog,
    private val rule: RecordingRuleEntity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend () -> @JvmSuppressWildcards Pair<ConflictResult, String>? {
    override suspend fun invoke(): Pair<ConflictResult, String>? = host.refreshItem(rule)
}
