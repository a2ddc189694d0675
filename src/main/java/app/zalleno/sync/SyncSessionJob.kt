/*
 * Kind 0 pulls a sync page, stores its doc and version, and flags cloudEmpty when either is
 * missing. Any other kind appends a PlayError with the current session details to the telemetry
 * buffer.
 */
package app.zalleno.sync

import android.os.SystemClock
import app.zalleno.data.telemetry.PlayError
import app.zalleno.telemetry.TelemetryReporter
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

class SyncSessionJob(
    private val kind: Int,
    private val repo: PlaylistRepository? = null,
    private val cloudEmpty: Ref.BooleanRef? = null,
    private val telemetry: TelemetryReporter? = null,
    private val at: Long = 0L,
    private val code: String = "",
    private val message: String? = null,
) {
    suspend fun run(): Any = if (kind == 0) syncSession() else reportError()

    private suspend fun syncSession(): Boolean {
        // Kind 0 needs repo and cloudEmpty, and other kinds need telemetry. Otherwise the !!
        // throws.
        if (!repo!!.shouldSync()) return false
        val p = repo.fetchPage("sync_pull_v2") ?: return false
        if (repo.applyPage(p, forceOverwrite = true)) return false
        repo.lastSyncTime = SystemClock.elapsedRealtime()
        val v = p["version"]?.jsonPrimitive?.longOrNull ?: 0L
        val doc = p["doc"] as? JsonObject
        // A version of 0, whether absent or non-numeric, counts as empty. So does a missing or
        // non-object doc.
        if (v == 0L || doc == null) { cloudEmpty!!.element = true; return false }  // cloud empty
        repo.storeDoc(doc)
        repo.setVersion(v)
        return true
    }

    private suspend fun reportError() {
        val session = telemetry!!.currentSession()
        // Code is cut to 80 characters and message to 300. The session fields are null when there
        // is no current session.
        telemetry.buffer().append(
            PlayError(
                at,
                code.take(80),
                message?.take(300),
                session?.channelId,
                session?.channelName,
                session?.playlistName,
            ),
        )
    }
}
