/*
 * Stores crash reports as JSON files in a directory and later uploads them in batches. recordCrash
 * writes one redacted report per crash, named by time and process id, then prunes the directory to
 * ten files. uploadPendingReports reads up to ten files oldest first, deletes unreadable ones,
 * sends the rest with device parameters, and deletes the sent files when the server accepts them
 * or rejects them with a discarding error. dir must be assigned before recordCrash runs;
 * listReportFiles simply returns nothing until then.
 */
package app.zalleno.telemetry

import android.os.Process
import app.zalleno.ZalleNoApp
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException

object CrashReporter {
    private val json = Json { isLenient = true }

    // Server error codes after which the batch is deleted instead of kept for the next attempt.
    private val discardedErrors = setOf("INVALID_REPORT", "APP_TAMPERED")

    /**
     * recordCrash uses dir directly and throws if it was never set; listReportFiles checks
     * isInitialized first.
     */
    internal lateinit var dir: File

    private fun buildCommonParams(app: ZalleNoApp): JsonObject = buildJsonObject {
        val device = app.store.buildDeviceInfo()
        for (key in listOf("manufacturer", "model", "os_version", "app_version")) {
            device[key]?.let { put(key, it) }
        }
        put("locale", Locale.getDefault().toLanguageTag())
        // IPM mode takes precedence over a logged-in state.
        put("mode", if (app.store.isIpmMode) "ipm" else if (app.store.isLoggedIn) "player" else "none")
    }

    /**
     * Names start with the millisecond time, so name order is oldest first; a missing directory
     * makes listFiles return null and thus an empty list.
     */
    fun listReportFiles(): List<File> =
        (if (::dir.isInitialized) dir.listFiles { f -> f.extension == "json" } else null)
            ?.sortedBy { it.name }
            ?: emptyList()

    // RFC 3986: scheme starts with a letter, so protocol-relative "//host/..." is not matched.
    private val URL = Regex(
        """[A-Za-z][A-Za-z0-9+.-]{1,15}://[^\s"'<>]+"""
    )
    private val EMAIL = Regex(
        """[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\.[A-Za-z]{2,}"""
    )
    private val IPV4 = Regex(
        """\b(?:\d{1,3}\.){3}\d{1,3}(?::\d+)?\b"""
    )

    /**
     * Rules run in list order, so an address inside a URL is already part of "<url>". Example:
     * "/live/abc/xyz/1.ts" becomes "/live/<user>/<pass>/1.ts", and "password: x" becomes
     * "password=<redacted>".
     */
    private val redactionRules = listOf(
        URL to "<url>",
        EMAIL to "<email>",
        IPV4 to "<ip>",
        Regex("""/(live|movie|series|timeshift)/[^/\s]+/[^/\s]+/""") to "/$1/<user>/<pass>/",
        Regex("""(?i)\b(user(?:name)?|pass(?:word)?|pwd|token|api_?key|auth)\s*[=:]\s*[^\s&,;"']+""") to "$1=<redacted>",
    )

    // Replaces URLs, e-mail addresses, IPs and credential-like parts with placeholders.
    @JvmStatic fun redact(s: String): String =
        redactionRules.fold(s) { acc, (re, repl) -> re.replace(acc, repl) }

    // Writes one crash report as JSON into dir and keeps at most 10 report files;
    // the stack trace is cut to 16384 UTF-8 bytes.
    fun recordCrash(thread: Thread, error: Throwable) {
        dir.mkdirs()
        val now = System.currentTimeMillis()
        val params = buildJsonObject {
            // The formatter is set to UTC so that the literal Z suffix is correct.
            val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            fmt.timeZone = TimeZone.getTimeZone("UTC")
            put("at", fmt.format(Date(now)))
            put("thread", redact(thread.name).take(100))
            put("exception", error.javaClass.name.take(200))
            put("message", error.message?.let { redact(it).take(500) })
            val trace = StringWriter().also { error.printStackTrace(PrintWriter(it)) }
            val stack = redact(trace.toString())
            // Counts UTF-8 bytes per code point and stops before the one that would exceed 16384,
            // so the cut never splits a surrogate pair. Example: 16383 ASCII chars followed by a
            // 2-byte char gives 16385 bytes, so end stays 16383.
            var end = 0
            var bytes = 0
            while (end < stack.length) {
                val cp = stack.codePointAt(end)
                bytes += if (cp < 128) 1 else if (cp < 2048) 2 else if (cp < 65536) 3 else 4
                if (bytes > 16384) break
                end += Character.charCount(cp)
            }
            put("stack", stack.substring(0, end))
            put("fatal", true)
        }
        File(dir, "$now-${Process.myPid()}.json").writeText(params.toString())

        val files = listReportFiles()
        // Example: 12 files give excess 2, so the two earliest are deleted.
        val excess = files.size - 10
        // Keeps the last 10 files in name order and deletes the earlier ones.
        val oldest: List<File> = when {
            excess <= 0 -> emptyList()
            excess == 1 -> listOf(files.first())
            else -> files.take(excess)
        }
        for (f in oldest) f.delete()
    }

    suspend fun uploadPendingReports(app: ZalleNoApp) {
        // Any failure, such as a network error, leaves the files in place for a later call;
        // cancellation is rethrown so the coroutine still stops.
        runCatching {
            // At most ten reports go in one batch; the newer ones wait for a later call.
            val files = listReportFiles().take(10)
            if (files.isEmpty()) return@runCatching

            val reports = ArrayList<JsonObject>()
            val uploaded = ArrayList<File>()
            for (file in files) {
                // A parse failure and valid JSON that is not an object both count as corrupt.
                val report = runCatching { json.parseToJsonElement(file.readText()) }.getOrNull() as? JsonObject
                if (report == null) {
                    file.delete() // corrupt: can never be uploaded
                    continue
                }
                reports += report
                uploaded += file
            }
            if (reports.isEmpty()) return@runCatching

            // A null response keeps every file for the next attempt.
            val response = app.store.reportCrash(buildCommonParams(app), JsonArray(reports)) ?: return@runCatching
            // No "error" field means the batch was accepted.
            val error = response["error"]?.jsonPrimitive?.contentOrNull
            if (error == null) {
                for (f in uploaded) f.delete()
                reports.size
                response["accepted"].toString()
            } else if (error in discardedErrors) {
                for (f in uploaded) f.delete()
            }
        }.onFailure { if (it is CancellationException) throw it else it.toString() }
    }
}
