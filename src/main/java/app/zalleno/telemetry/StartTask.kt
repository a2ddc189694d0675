package app.zalleno.telemetry

import kotlin.coroutines.Continuation

/**
 * Queued by the player when playback stops (kind 1: the player is released): the watch session
 * ends at [time].
 */
class StartTask(
    private val reporter: TelemetryReporter,
    private val time: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend () -> Unit {
    override suspend fun invoke() = reporter.endSession(time)
}
