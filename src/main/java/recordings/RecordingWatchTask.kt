package recordings

import app.zalleno.R
import app.zalleno.ui.recordings.RecordingsActivity
import series.RecordingRuleEntity
import adapter.ToastHelper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun watchRule(activity: RecordingsActivity, rule: RecordingRuleEntity) {
    // Passing true removes the rule's recordings too; unwatch keeps them and shows the same message.
    RecordingsActivity.getRecordingStore().deleteRule(rule.id, true)
    ToastHelper.show(activity, R.string.recording_rule_updated)
}

/** The launch block RecordingItemActionSupplier starts once "remove series recording" is confirmed. */
class RecordingWatchTask(
    private val activity: RecordingsActivity,
    private val rule: RecordingRuleEntity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = watchRule(activity, rule)
}
