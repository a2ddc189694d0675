/*
 * Wraps an input stream and adds every byte actually consumed by a read or skip to a shared
 * ByteCounter, which can be watched while the stream is used. Each override calls the wrapped
 * stream first and counts only a positive result, so end of stream is never counted.
 */
package app.iptv.playlist;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class CountingInputStream extends FilterInputStream {
    /**
     * May be shared by several streams, whose counts then add up in one total.
     */
    public final ByteCounter counter;

    public CountingInputStream(InputStream inputStream, ByteCounter byteCounter) {
        super(inputStream);
        this.counter = byteCounter;
    }

    /**
     * A single-byte read returns -1 at end of stream, and that result is not counted.
     */
    @Override
    public final int read() throws IOException {
        int result = super.read();
        ByteCounter local = this.counter;
        if (result >= 0) {
            local.bytesRead++;
        }
        return result;
    }

    /**
     * Only bytes the wrapped stream reports as skipped are added; 0 or a negative result leaves
     * the total as it is.
     */
    @Override
    public final long skip(long n) throws IOException {
        long result = super.skip(n);
        ByteCounter local = this.counter;
        if (result > 0) {
            local.bytesRead += result;
        }
        return result;
    }

    /**
     * A null array throws before any read. Results of -1 at end of stream and 0 for a zero length
     * are not counted; a read of 512 bytes adds 512.
     */
    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        Intrinsics.checkNotNullParameter(bArr, "b");
        int result = super.read(bArr, i, i2);
        ByteCounter local = this.counter;
        if (result > 0) {
            local.bytesRead += result;
        }
        return result;
    }
}
