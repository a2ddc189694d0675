/*
 * Binds an HttpServer to the loopback address and starts it as soon as it is constructed. Each
 * request is logged in hits, then answered with 404 or with the file from root, whole or from a
 * start offset. The handler runs on the server's own thread, so both logs are synchronized lists.
 */
package app.zalleno.ipm

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections

/**
 * Serves the files of [root] over HTTP on this machine, with "Range: bytes=n-" support. A small
 * stand-in for the tests until the shared stand-in server of stubs/ lands.
 */
class LocalFileServer(private val root: File) {
    /**
     * Holds the Range header of each request for a file that exists, or null when there is none;
     * requests that get a 404 are left out.
     */
    val ranges: MutableList<String?> = Collections.synchronizedList(ArrayList())
    val hits: MutableList<String> = Collections.synchronizedList(ArrayList())
    /**
     * Port 0 lets the system pick a free port, and base reads the chosen port back.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.path
            hits += path
            val file = File(root, path.removePrefix("/"))
            if (!file.isFile) {
                exchange.sendResponseHeaders(404, -1); exchange.close(); return@createContext
            }
            val bytes = file.readBytes()
            val range = exchange.requestHeaders.getFirst("Range")
            ranges += range
            // "bytes=100-" gives 100, while a missing or unreadable header gives 0; any end of
            // range is ignored, so the body always runs to the end of the file.
            val from = range?.removePrefix("bytes=")?.substringBefore('-')?.toIntOrNull() ?: 0
            val body = bytes.copyOfRange(from, bytes.size)
            // For a 300-byte file and a start of 100, this sends "bytes 100-299/300".
            if (range != null) exchange.responseHeaders.add("Content-Range", "bytes $from-${bytes.size - 1}/${bytes.size}")
            // A request with a Range header gets 206 and one without gets 200, and the length sent
            // is the size of the body actually written.
            exchange.sendResponseHeaders(if (range != null) 206 else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    val base get() = "http://127.0.0.1:${server.address.port}"
    fun stop() = server.stop(0)
}
