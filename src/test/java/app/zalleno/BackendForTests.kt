package app.zalleno

import java.io.File

/** Runs the backend stand-in (stubs/backend/BackendStandIn.java, which refuses every licence) and points the app at it. */
object BackendForTests {
    private var process: Process? = null

    fun start() {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val started = ProcessBuilder(java, "stubs/backend/BackendStandIn.java", "0").redirectError(ProcessBuilder.Redirect.DISCARD).start()
        process = started
        val port = started.inputStream.bufferedReader().readLine().substringAfterLast(' ').trim()
        System.setProperty("zalleno.backend", "http://127.0.0.1:$port")
    }

    fun stop() {
        process?.destroy()
        System.clearProperty("zalleno.backend")
    }
}
