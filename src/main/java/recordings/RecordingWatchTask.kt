package recordings

import app.zalleno.ui.recordings.RecordingsActivity
import series.RecordingRuleEntity
import adapter.ToastHelper

suspend fun watchRule(activity: RecordingsActivity, rule: RecordingRuleEntity) {
    // Passing true turns watching on; unwatch shows the same message.
    RecordingsActivity.getRecordingStore().scheduleRecheck(rule.id, true)
    ToastHelper.show(activity, 2131886621)
}
