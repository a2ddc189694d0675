package recordings

import app.zalleno.ui.recordings.RecordingsActivity
import kotlinx.coroutines.flow.combine

/**
 * combine waits until both flows have emitted once, then re-renders on every change to either.
 */
suspend fun observeRecordings(activity: RecordingsActivity) {
    combine(
        RecordingsActivity.getRecordingStore().dao().observeAll(),
        RecordingsActivity.getRecordingStore().dao().observeRules()
    ) { recordings, rules ->
        recordings to rules
    }.collect { (recordings, rules) ->
        activity.showRecordings(recordings, rules)
    }
}
