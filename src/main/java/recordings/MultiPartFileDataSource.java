/*
 * Media3 data source that presents an ordered list of part files as one continuous stream, where
 * the list can grow and the last file may still be written to. open maps a byte position to a part
 * and an offset within it. read walks through the parts in order and, at the end of the last one,
 * polls while a wait condition holds. close releases the file handle. The part list is re-read
 * from the activity's lock field through partsSource each time it is needed, so newly added parts
 * are picked up.
 */
package recordings;

import android.net.Uri;

import kotlin.ranges.RangesKt;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.util.List;

public final class MultiPartFileDataSource extends androidx.media3.datasource.BaseDataSource {
    public static final RecordingsCompanion Companion = new RecordingsCompanion();
    public final PlayerStateSupplier partsSource;
    public final PlayerStateSupplier waitCondition;
    /**
     * Set by open and cleared by close; it also marks that a transfer is in progress.
     */
    public Uri uri;
    /**
     * Open handle on the part at partIndex. It is null before open and after close, which makes
     * read report end of input.
     */
    public RandomAccessFile currentFile;
    public int partIndex;
    /**
     * Start offset used only by the first open whose requested position is 0; it is then reset to
     * 0.
     */
    public long pendingPosition;

    public MultiPartFileDataSource(PlayerStateSupplier playerStateSupplier, PlayerStateSupplier playerStateSupplier2, long j) {
        super(false);
        this.partsSource = playerStateSupplier;
        this.waitCondition = playerStateSupplier2;
        this.pendingPosition = j;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        Intrinsics.checkNotNullParameter(bArr, "buffer");
        // A zero-length request returns 0 without touching the file, as the read contract expects.
        if (i2 == 0) {
            return 0;
        }
        while (true) {
            RandomAccessFile randomAccessFile = this.currentFile;
            if (randomAccessFile == null) {
                // A read before open or after close ends the stream.
                return -1;
            }
            int read2 = randomAccessFile.read(bArr, i, i2);
            // Only a positive count is reported to listeners. A result of 0 or -1 from the file
            // falls through to the part handling below.
            if (read2 > 0) {
                bytesTransferred(read2);
                return read2;
            }
            // Current part is exhausted: continue with the next part, or poll while more data may still arrive.
            List list = (List) this.partsSource.activity.lock;
            // The source moves on only when a later part already exists. The last part stays open,
            // so bytes appended to it are read on the next pass.
            if (this.partIndex < list.size() - 1) {
                randomAccessFile.close();
                this.partIndex++;
                this.currentFile = new RandomAccessFile((File) list.get(this.partIndex), "r");
            } else if (!((Boolean) this.waitCondition.invoke()).booleanValue()) {
                return -1;
            } else {
                try {
                    Thread.sleep(250L);
                } catch (InterruptedException e) {
                    // Turns a thread interruption into its IO form, so the player sees an
                    // interrupted read rather than a stalled one.
                    throw new InterruptedIOException();
                }
            }
        }
    }

    @Override
    public final void close() {
        // Errors while closing are caught and not rethrown, so close always goes on to clear the
        // handle.
        try {
            RandomAccessFile randomAccessFile = this.currentFile;
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        this.currentFile = null;
        // Clearing uri first means a second close does not call transferEnded() again.
        if (this.uri != null) {
            this.uri = null;
            transferEnded();
        }
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final long open(androidx.media3.datasource.DataSpec dataSpec) throws IOException {
        Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
        this.uri = dataSpec.uri;
        transferInitializing(dataSpec);
        // A requested position of 0 falls back to pendingPosition. pendingPosition is cleared
        // either way, so a later reopen at 0 starts at 0.
        long j = dataSpec.position;
        if (j == 0) {
            j = this.pendingPosition;
        }
        this.pendingPosition = 0L;
        List list = (List) this.partsSource.activity.lock;
        if (list.isEmpty()) {
            // An empty part list fails the open instead of waiting.
            throw new FileNotFoundException("no parts yet");
        }
        // Skip whole parts that lie before the requested position.
        this.partIndex = 0;
        // Example with parts of 100, 200 and 50 bytes and a position of 250: the first part is
        // skipped, leaving 150, and reading starts 150 bytes into the second part. The last part
        // is never skipped.
        while (this.partIndex < list.size() - 1 && j >= ((File) list.get(this.partIndex)).length()) {
            j -= ((File) list.get(this.partIndex)).length();
            this.partIndex++;
        }
        RandomAccessFile randomAccessFile = new RandomAccessFile((File) list.get(this.partIndex), "r");
        // Clamps the offset into the chosen file. A position past the known end therefore starts
        // at the end of the last part, where read then waits for more data; a negative offset
        // becomes 0.
        randomAccessFile.seek(RangesKt.coerceIn(j, 0L, randomAccessFile.length()));
        this.currentFile = randomAccessFile;
        transferStarted(dataSpec);
        // Returns -1, which media3 reads as an unknown length, since the total can still grow.
        return -1L;
    }
}
