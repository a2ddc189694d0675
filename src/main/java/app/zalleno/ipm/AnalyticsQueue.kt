/*
 * Keeps analytics events as a JSON array in a file in app storage and uploads them through an RPC.
 * record appends on a background IO scope. sendPending reads up to 200 events and posts them, then
 * removes those ids only after a reply without an error, so a failed send leaves them queued.
 * Every load-modify-save runs under one mutex, and the parsed queue is cached after the first
 * load. An HTTP 404 sets an elapsed-time backoff that makes sends return early for an hour.
 */
package app.zalleno.ipm

import android.os.SystemClock
import app.zalleno.ZalleNoApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.io.IOException
import java.util.LinkedHashSet
import java.util.UUID

/**
 * Queue + sender for analytics events.
 *
 * A mutex-guarded outbox file, sent in batches of up to 200 events, with a
 * one-hour backoff after an HTTP 404. Recording and sending are no-ops while
 * the box is not paired.
 */
class AnalyticsQueue(private val app: ZalleNoApp) {

    companion object

    /**
     * SupervisorJob keeps one failed write launched by record from cancelling the scope's other
     * launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Every load, modify and save sequence holds this lock, so concurrent records and removals
     * cannot overwrite each other's file writes.
     */
    private val mutex = Mutex()

    private val queueFile: File
        get() = File(app.filesDir, "ipm_analytics.json")

    /**
     * Set by the first loadQueue and then mutated in place, so later loads never reread the file;
     * it is only touched under mutex.
     */
    private var cachedQueue: RecentEventBuffer? = null

    /**
     * Compared with elapsedRealtime, so wall-clock changes do not shorten or extend it; zero means
     * no backoff.
     */
    @Volatile
    private var backoffUntil = 0L

    @Volatile
    private var uploading = false

    private fun loadQueue(): RecentEventBuffer {
        cachedQueue?.let { return it }
        return try {
            // A missing or malformed file throws here, and the catch starts an empty queue
            // instead, which is then cached.
            val arr = Json.decodeFromString(JsonElement.serializer(), queueFile.readText()).jsonArray
            EventListParser.fromJson(RecentEventBuffer.Companion, arr)
        } catch (e: Throwable) {
            RecentEventBuffer()
        }.also { cachedQueue = it }
    }

    private fun saveQueue(items: RecentEventBuffer) {
        try {
            // Writing a temp file and renaming it over the queue means a crash mid-write leaves
            // the earlier file in place, not a truncated one.
            val tmp = File(queueFile.parentFile, "${queueFile.name}.tmp").also {
                it.writeText(items.events.joinToString(",", "[", "]") { e -> e.toPayload().toString() })
            }
            tmp.renameTo(queueFile)
        } catch (_: Throwable) {}
    }

    /** Queue one event. No-op when the box is not paired. */
    fun record(
        type: String?,
        kind: String,
        targetId: String?,
        durationS: Int? = null,
        occurredAt: Long = System.currentTimeMillis(),
        itemId: String? = null,
    ) {
        if (!app.deviceSync.isPaired()) return
        // The random id becomes clientEventId, which sendPending uses to remove exactly the events
        // it sent.
        val event = AnalyticsEvent(
            type,
            kind,
            targetId,
            occurredAt,
            durationS,
            UUID.randomUUID().toString(),
            itemId,
        )
        // Returns at once; the event reaches disk later, so a read right after record may not see
        // it yet.
        scope.launch {
            mutex.withLock {
                val queue = loadQueue()
                queue.add(event)
                saveQueue(queue)
            }
        }
    }

    /** Begin timing a span. Returns null when the box is not paired. */
    fun startSpan(caseId: Int, type: String?, targetKind: String?, targetId: String?): AnalyticsSpan? {
        if (!app.deviceSync.isPaired()) return null
        val span = AnalyticsSpan(this, type, targetKind, targetId, caseId)
        // The set is locked on itself because spans can be started from any thread.
        synchronized(spans) { spans.add(span) }
        return span
    }

    private val spans = LinkedHashSet<AnalyticsSpan>()

    /** Send queued events until the outbox is empty or the server errors. */
    suspend fun sendPending() {
        if (!app.deviceSync.isPaired()) return
        if (SystemClock.elapsedRealtime() < backoffUntil) return
        try {
            while (true) {
                // The lock covers only copying the batch, not the network call, so record can keep
                // appending meanwhile.
                val batch = mutex.withLock {
                    loadQueue().events.take(200)
                }
                if (batch.isEmpty()) break
                // A null result ends the send without removing anything; the events stay for the
                // next call.
                val result = app.getStore().callIpmRpc("ipm_track_v2", eventsArgs(batch)) as JsonObject? ?: return
                if (result["error"] != null) {
                    result["error"]?.jsonPrimitive
                    return
                }
                mutex.withLock {
                    val queue = loadQueue()
                    // Removing by id rather than by position keeps events recorded during the call
                    // queued.
                    queue.removeByIds(ArrayList(batch.map { it.clientEventId }))
                    saveQueue(queue)
                }
                // A short batch means the queue was drained; for example 450 events go out as 200,
                // 200, then 50.
                if (batch.size < 200) break
            }
        } catch (e: IOException) {
            if (e.message?.contains("HTTP 404") == true) {
                // 60 × 60 × 1000 ms is one hour.
                backoffUntil = SystemClock.elapsedRealtime() + 60 * 60L * 1000L
            }
            e.message?.take(80)
        }
    }

    /** The RPC arguments of a batch: the events under "p_events", in queue order. */
    private fun eventsArgs(batch: List<AnalyticsEvent>): (JsonObjectBuilder) -> Unit = { args ->
        args.put("p_events", JsonArray(batch.map { it.toPayload() }))
    }
}
