package adapter

import series.Program
import series.RecordingRuleEntity

/**
 * What the programme menu knows about a programme's recordings (ProgramMenuDialog.loadSchedule):
 * the weekly and the series rule that cover it, whether it clashes with other recordings, the
 * programme on air and the id of the recording running on the channel.
 */
data class LoadResult(
    val weeklyRule: RecordingRuleEntity?,
    val seriesRule: RecordingRuleEntity?,
    val conflict: Boolean,
    val currentProgram: Program?,
    val activeRecordingId: Long?,
)
