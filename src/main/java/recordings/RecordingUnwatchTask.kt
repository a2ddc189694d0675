package recordings

import app.zalleno.ui.recordings.RecordingsActivity
import series.RecordingRuleEntity
import adapter.ToastHelper

suspend fun unwatchRule(activity: RecordingsActivity, rule: RecordingRuleEntity) {
    // Passing false clears watching for this rule; watchRule passes true.
    RecordingsActivity.getRecordingStore().scheduleRecheck(rule.id, false)
    ToastHelper.show(activity, 2131886621)
}
