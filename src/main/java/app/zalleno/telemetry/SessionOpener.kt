package app.zalleno.telemetry

import kotlin.coroutines.Continuation
import series.ChannelEntity

/**
 * Queued by the player when a channel starts: the watch session running so far ends at [startMs]
 * and one for [channel] begins.
 */
class SessionOpener(
    private val channel: ChannelEntity,
    private val reporter: TelemetryReporter,
    private val startMs: Long,
    private val isHotel: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend () -> Unit {
    override suspend fun invoke() = reporter.openSession(channel, startMs, isHotel)
}
