/*
 * Serializes a value into a file opened read-write, unless the inherited closed flag is set.
 */
package app.storage

import app.serialization.SinkSerializer
import okio.FileSystem
import okio.Path
import okio.buffer
import okio.use

class RandomAccessFileWriter(fileSystem: FileSystem, file: Path)
:
    EpgRefresherCompanion(fileSystem, file) 
{
    public suspend fun writeFile(byteBuffer: Any?): Unit {
        if (closed.get()) {
            val message = "This scope has already been closed."
            throw IllegalStateException(message)
        }
        // Closing the buffered sink pushes its bytes to the handle before flush; use then closes
        // the handle even on failure.
        fileSystem.openReadWrite(file).use { handle ->
            handle.sink().buffer().use { sink ->
                SinkSerializer.writeTo(byteBuffer, sink)
            }
            handle.flush()
        }
        return
    }
}
