/*
 * Starts a separate JVM that runs the backend source file. The constructor blocks until the
 * child's first output line gives its port. A daemon thread then records the child's error output
 * as call names.
 */
package app.backend

import java.io.File
import java.util.Collections
import kotlin.concurrent.thread

/**
 * Runs the backend stand-in (stubs/backend/BackendStandIn.java) and points the app at it with
 * zalleno.backend; [calls] are the RPC names it was asked for, in order.
 */
class StandInProcess {
    private val process = ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path, "stubs/backend/BackendStandIn.java", "0").start()
    private val seen = Collections.synchronizedList(ArrayList<String>())

    init {
        val port = process.inputStream.bufferedReader().readLine().substringAfterLast(' ').trim()
        System.setProperty("zalleno.backend", "http://127.0.0.1:$port")
        // Each stderr line keeps only its part after the last '/', so ".../player_login_v2" is
        // recorded as "player_login_v2".
        thread(isDaemon = true) { process.errorStream.bufferedReader().forEachLine { seen += it.substringAfterLast('/') } }
    }

    /** The calls so far, once [count] of them have come in (or 5 s have passed). */
    fun calls(count: Int = 0): List<String> {
        val end = System.currentTimeMillis() + 5_000L
        // Polls every 20 ms. If fewer than count calls arrive within 5 s, the shorter list is
        // returned for the caller's assertion.
        while (seen.size < count && System.currentTimeMillis() < end) Thread.sleep(20L)
        return ArrayList(seen)
    }

    fun stop() {
        process.destroy()
        // Clearing the property keeps later tests from reaching the stopped process's port.
        System.clearProperty("zalleno.backend")
    }
}
