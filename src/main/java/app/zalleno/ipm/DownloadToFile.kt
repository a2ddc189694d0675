/*
 * Downloads a URL into a file through a sibling ".part" file, resuming from the part's current
 * length with a Range header and renaming it onto the target once complete. invoke makes up to
 * four attempts. Each attempt checks free space against the remaining bytes plus a reserve,
 * streams the body in 64 KiB chunks, checks the length against expectedLength when that is
 * positive, and after an IOException waits before retrying. True means the target now holds the
 * file; false means space ran short or every attempt failed.
 */
package app.zalleno.ipm

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import okhttp3.Request

internal class DownloadToFile(
    private val target: File,
    private val expectedLength: Long,
    private val manager: IpmViewModel,
    private val url: String,
) {
    suspend fun invoke(scope: CoroutineScope): Boolean {
        // Partial data is kept next to the target and resumed with a Range request.
        val partFile = File(target.parentFile, target.name + ".part")
        var attempt = 1
        while (attempt < 5) {
            try {
                var offset = if (partFile.isFile) partFile.length() else 0L
                // A part file larger than the expected size cannot be resumed, so it is discarded
                // and the download restarts from zero.
                if (offset <= 0L || (expectedLength > 0L && offset > expectedLength)) offset = 0L
                if (offset == 0L && partFile.exists()) partFile.delete()
                // A part already at the expected length from an earlier run is renamed into place
                // without any network request.
                if (expectedLength > 0L && offset == expectedLength) {
                    if (partFile.renameTo(target)) return true
                    throw IOException("rename failed")
                }
                val dir = target.parentFile ?: throw IOException("no dir")
                // The reserve is 32 MiB on the external media dir and 500 MiB elsewhere. For
                // example, expecting 100 MiB with 40 MiB on disk needs 60 MiB plus the reserve
                // free.
                val minReserve =
                    if (manager.externalMediaDir?.path == dir.path) 32L * 1024 * 1024
                    else 500L * 1024 * 1024
                val beforeFree0 = dir.usableSpace
                val needed0 = (if (expectedLength > 0L) (expectedLength - offset) else 0L).coerceAtLeast(0L)
                if (beforeFree0 < needed0 + minReserve) {
                    val storageRoot = dir
                    // Low space returns false at once without retrying. The target name goes into
                    // seenIds only when the directory is one of the manager's media dirs.
                    if (manager.getMediaDirs().contains(storageRoot)) manager.seenIds.add(target.name)
                    target.name
                    dir.usableSpace
                    return false
                }
                val requestBuilder = Request.Builder().url(url)
                if (offset > 0L) requestBuilder.header("Range", "bytes=" + offset + "-")
                val req = requestBuilder.build()
                val call = manager.app.httpClient().newCall(req)
                call.execute().use { resp ->
                    if (!resp.isSuccessful)
                        throw IOException("HTTP " + resp.code)
                    val body = resp.body ?: throw IOException("empty body")
                    // Data is appended only when the server answers 206 to a Range request. A 200
                    // response carries the whole body, so it overwrites the part file.
                    val append = resp.code == 206 && offset > 0L
                    val contentLength = body.contentLength()
                    // Without a known size up front, check the reported body size against free space.
                    if (expectedLength <= 0L && contentLength > 0L) {
                        val afterFree = dir.usableSpace
                        val delta = contentLength.let { if (it > 0L) it else 0L }
                        if (afterFree < delta.coerceAtLeast(0L) + minReserve) {
                            val storageRoot = dir
                            if (manager.getMediaDirs().contains(storageRoot)) manager.seenIds.add(target.name)
                            target.name
                            dir.usableSpace
                            return false
                        }
                    }
                    FileOutputStream(partFile, append).use { out ->
                        val source = body.source().inputStream()
                        val buf = ByteArray(65536)
                        while (true) {
                            // Checking for cancellation between reads stops the copy promptly. The
                            // partial data stays on disk for a later resume.
                            scope.coroutineContext.ensureActive()
                            val read = source.read(buf)
                            if (read < 0) break
                            out.write(buf, 0, read)
                        }
                    }
                }
                val len = partFile.length()
                // A short file is kept, so the next attempt resumes from its length. An oversized
                // file is deleted before retrying.
                if (expectedLength > 0L && len < expectedLength)
                    throw IOException("short: " + len + " of " + expectedLength)
                if (expectedLength > 0L && len > expectedLength) {
                    partFile.delete()
                    throw IOException("too long: " + len + " of " + expectedLength)
                }
                if (partFile.renameTo(target)) return true
                throw IOException("rename failed")
            } catch (e: IOException) {
                target.name
                e.message
                // No wait follows the fourth attempt. Waits after attempts 1, 2 and 3 are 5, 15
                // and 45 seconds; for example, attempt 3 gives s=2 and 5000×3×3=45000 ms.
                if (attempt < 4) {
                    // Exponential back-off starting at 5 seconds, capped at two minutes.
                    val s = attempt - 1
                    val e2 = if (s < 0) 0 else s
                    var delayMs = 5000L
                    var k = 0
                    while (k < e2) {
                        delayMs *= 3L
                        k++
                    }
                    if (delayMs > 120_000L) delayMs = 120_000L
                    delay(delayMs)
                }
            }
            attempt++
        }
        // Reached only after all four attempts have ended in an IOException.
        return false
    }
}
