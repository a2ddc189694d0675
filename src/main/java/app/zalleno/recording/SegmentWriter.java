/*
 * Writes a byte stream into numbered part files in one directory, starting a new file whenever the
 * open one reaches maxPartBytes. write opens parts on demand and records each new file in parts.
 * closeCurrentPart and close end the open part, and a later write then opens the next number.
 */
package app.zalleno.recording;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

public final class SegmentWriter implements Closeable {
    public static final SegmentWriterCompanion Companion = new SegmentWriterCompanion();
    public BufferedOutputStream stream;
    public final ArrayList parts;
    public long bytesWritten;
    public File directory;
    public int partIndex;
    /**
     * Cap per part file in bytes. The size check in write means no part grows past it.
     */
    public final long maxPartBytes = 3899999840L;

    public SegmentWriter(File file, int i) {
        this.directory = file;
        // Index used for the first part's name, so parts are numbered from i upward.
        this.partIndex = i;
        this.parts = new ArrayList();
    }

    /**
     * flush and close sit in separate try blocks, so close still runs if flush throws. Errors from
     * either go to ResultKt.createFailure and are not thrown from here.
     */
    public final void closeCurrentPart() {
        OutputStream outputStream = this.stream;
        if (outputStream != null) {
            try {
                outputStream.flush();
            } catch (Throwable th) {
                kotlin.ResultKt.createFailure(th);
            }
            try {
                outputStream.close();
            } catch (Throwable th2) {
                kotlin.ResultKt.createFailure(th2);
            }
        }
        // Clearing stream and the counter makes the next write open a fresh part rather than reuse
        // the closed one.
        this.stream = null;
        this.bytesWritten = 0L;
    }

    public final void write(int n, byte[] data) throws IOException {
        int written = 0;
        // Loops until all n bytes are out, so n of zero or less writes nothing and opens no file.
        // Bytes are always taken from data starting at index 0.
        while (n > 0) {
            // Start a new part file when none is open or the current one is full
            if (this.stream == null || bytesWritten >= this.maxPartBytes) {
                closeCurrentPart();
                this.directory.mkdirs();
                // Names are zero-padded to at least three digits: index 7 gives part-007.ts, and
                // 1234 gives part-1234.ts.
                int index = partIndex++;
                File newFile = new File(
                        this.directory,
                        String.format(
                                Locale.ROOT,
                                "part-%03d.ts",
                                index));
                this.stream = new BufferedOutputStream(new FileOutputStream(newFile), 262144);
                this.parts.add(newFile);
                bytesWritten = 0L;
            }
            // Takes only what still fits in the part. With 40 bytes left and n = 100, 40 bytes go
            // here and the next pass opens a new part for the other 60. The cast stays within int
            // range because the result never exceeds n.
            int remaining = (int) Math.min(n, this.maxPartBytes - bytesWritten);
            OutputStream outputStream = this.stream;
            kotlin.jvm.internal.Intrinsics.checkNotNull(outputStream);
            outputStream.write(data, written, remaining);
            written += remaining;
            n -= remaining;
            bytesWritten += remaining;
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        closeCurrentPart();
    }
}
