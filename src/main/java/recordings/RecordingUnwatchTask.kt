package recordings

import app.zalleno.R
import app.zalleno.ui.recordings.RecordingsActivity
import series.RecordingRuleEntity
import adapter.ToastHelper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun unwatchRule(activity: RecordingsActivity, rule: RecordingRuleEntity) {
    // Passing false removes the rule but keeps its recordings; watchRule passes true.
    RecordingsActivity.getRecordingStore().deleteRule(rule.id, false)
    ToastHelper.show(activity, R.string.recording_rule_updated)
}

/** The launch block RecordingItemActionSupplier label 0 starts. */
class RecordingUnwatchTask(
    private val activity: RecordingsActivity,
    private val rule: RecordingRuleEntity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = unwatchRule(activity, rule)
}
