package app.zalleno.telemetry

import android.util.AtomicFile
import app.zalleno.data.telemetry.PlayError
import app.zalleno.data.telemetry.TelemetryBuffer
import app.zalleno.data.telemetry.TelemetryLoader
import app.zalleno.data.telemetry.TelemetrySaver
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * The telemetry buffer (finished watch sessions, playback errors and the open session) kept in one
 * JSON file. The file is read once, then the buffer is kept in memory; every change is written back
 * through [TelemetrySaver]. All access is serialised by one mutex.
 */
class TelemetryStore(file: File) {
    @JvmField
    val file = AtomicFile(file)

    @JvmField
    val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = false
    }

    private val mutex = Mutex()
    private var cached: TelemetryBuffer? = null

    /** Only called with the mutex held. A missing or unreadable file gives an empty buffer. */
    suspend fun ensureBuffer(): TelemetryBuffer =
        cached ?: withContext(Dispatchers.IO, block<TelemetryBuffer>(TelemetryLoader(this, null)))
            .also { cached = it }

    suspend fun loadBuffer(): TelemetryBuffer = mutex.withLock { ensureBuffer() }

    /**
     * Replaces the buffer with [update]'s result and writes it. A failed write is not reported: the
     * new buffer stays in memory and goes to the file with the next change.
     */
    suspend fun withBuffer(update: TelemetryBuffer.() -> TelemetryBuffer): TelemetryBuffer =
        mutex.withLock {
            val next = ensureBuffer().update()
            cached = next
            withContext(Dispatchers.IO, block<Any?>(TelemetrySaver(this, next, null)))
            next
        }

    /** Adds a playback error; the buffer keeps the newest [MAX_ERRORS]. */
    suspend fun append(error: PlayError): TelemetryBuffer = withBuffer {
        TelemetryBuffer(sessions, (errors + error).takeLast(MAX_ERRORS), openSession)
    }

    companion object {
        const val MAX_ERRORS = 50

        // The loader and saver are suspend lambdas written out as classes.
        @Suppress("UNCHECKED_CAST")
        private fun <T> block(lambda: Any): suspend CoroutineScope.() -> T =
            lambda as suspend CoroutineScope.() -> T
    }
}
