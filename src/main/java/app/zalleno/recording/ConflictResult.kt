package app.zalleno.recording

/**
 * Outcome of [RecordingManager.checkConflicts] for the recordings just scheduled: how many of
 * them are scheduled or running ([busy]), the title of a recording that one of them conflicts
 * with ([conflict]), and whether their playlist allows only one connection ([oneConnection]).
 */
data class ConflictResult(
    val busy: Int,
    val conflict: String?,
    val oneConnection: Boolean,
)
