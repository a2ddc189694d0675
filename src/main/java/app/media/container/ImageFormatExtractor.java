/*
 * Media3 extractor for one still image in AVIF, HEIF or WebP, picked by format. sniff checks the
 * file signature itself, peeking into a four-byte scratch buffer. init, seek and read are passed
 * unchanged to a SingleSampleExtractor made with that format's image MIME type.
 */
package app.media.container;

import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SingleSampleExtractor;
import androidx.media3.extractor.PositionHolder;

import com.google.common.collect.ImmutableList;

import androidx.media3.common.util.ParsableByteArray;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.List;

public final class ImageFormatExtractor implements Extractor {
    // 0: AVIF, 1: HEIF, 2: WebP
    public final int format;
    /**
     * Reused by every sniff step. reset(4) before each peek rewinds it, so readUnsignedInt reads
     * exactly the four new bytes as a big-endian value.
     */
    public final ParsableByteArray scratch;
    /**
     * Does all extraction once sniffing succeeds; it is created with the container MIME type
     * matching format.
     */
    public final SingleSampleExtractor trackOutput;

    /**
     * Every branch allocates the same four-byte buffer and differs only in the MIME type given to
     * the inner extractor. Values other than 1 and 2 get image/avif.
     */
    public ImageFormatExtractor(int i) {
        this.format = i;
        switch (i) {
            case 1:
                this.scratch = new ParsableByteArray(4);
                this.trackOutput = new SingleSampleExtractor(-1, -1, "image/heif");
                return;
            case 2:
                this.scratch = new ParsableByteArray(4);
                this.trackOutput = new SingleSampleExtractor(-1, -1, "image/webp");
                return;
            default:
                this.scratch = new ParsableByteArray(4);
                this.trackOutput = new SingleSampleExtractor(-1, -1, "image/avif");
                return;
        }
    }

    private final void noOpAvif() {}

    private final void noOpHeif() {}

    private final void noOpWebp() {}

    /**
     * Reports this wrapper, not the inner extractor.
     */
    @Override
    public final Extractor getUnderlyingImplementation() {
        int i = this.format;
        return this;
    }

    /**
     * Always empty, so a failed sniff carries no details.
     */
    @Override
    public final List getSniffFailureDetails() {
        int i = this.format;
        return ImmutableList.of();
    }

    /**
     * All branches do the same, so format has no effect here.
     */
    @Override
    public final void init(ExtractorOutput output) {
        switch (this.format) {
            case 0:
                this.trackOutput.init(output);
                return;
            case 1:
                this.trackOutput.init(output);
                return;
            default:
                this.trackOutput.init(output);
                return;
        }
    }

    /**
     * Position and time are forwarded as given; format has no effect here.
     */
    @Override
    public final void seek(long position, long timeUs) {
        switch (this.format) {
            case 0:
                this.trackOutput.seek(position, timeUs);
                return;
            case 1:
                this.trackOutput.seek(position, timeUs);
                return;
            default:
                this.trackOutput.seek(position, timeUs);
                return;
        }
    }

    /**
     * Input must be a DefaultExtractorInput, or the cast throws. Peeks move only the peek
     * position, so the bytes stay unread for read. With allowEndOfInput false, input too short for
     * a peek throws EOFException instead of returning false.
     */
    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        switch (this.format) {
            case 0: {
                DefaultExtractorInput stream = (DefaultExtractorInput) input;
                boolean z = false;
                // Skips the first four bytes, so the box type is read from bytes 4 to 7.
                stream.advancePeekPosition(4, false);
                ParsableByteArray buffer = this.scratch;
                buffer.reset(4);
                stream.peekFully(buffer.getData(), 0, 4, false);
                // "ftyp" box followed by the "avif" brand
                if (buffer.readUnsignedInt() == 1718909296) {
                    // This peek continues where the last one ended, so the brand comes from bytes
                    // 8 to 11.
                    buffer.reset(4);
                    stream.peekFully(buffer.getData(), 0, 4, false);
                    if (buffer.readUnsignedInt() == 1635150182) {
                        z = true;
                    }
                }
                return z;
            }
            case 1: {
                DefaultExtractorInput stream = (DefaultExtractorInput) input;
                boolean z = false;
                stream.advancePeekPosition(4, false);
                ParsableByteArray buffer = this.scratch;
                buffer.reset(4);
                stream.peekFully(buffer.getData(), 0, 4, false);
                // "ftyp" box followed by the "heic" brand
                if (buffer.readUnsignedInt() == 1718909296) {
                    buffer.reset(4);
                    stream.peekFully(buffer.getData(), 0, 4, false);
                    if (buffer.readUnsignedInt() == 1751476579) {
                        z = true;
                    }
                }
                return z;
            }
            default: {
                // Here the header is read from bytes 0 to 3, bytes 4 to 7 are skipped, and the
                // form type comes from bytes 8 to 11.
                ParsableByteArray buffer = this.scratch;
                buffer.reset(4);
                byte[] data = buffer.getData();
                DefaultExtractorInput stream = (DefaultExtractorInput) input;
                boolean z = false;
                stream.peekFully(data, 0, 4, false);
                // "RIFF" header with "WEBP" form type
                if (buffer.readUnsignedInt() == 1380533830L) {
                    stream.advancePeekPosition(4, false);
                    buffer.reset(4);
                    stream.peekFully(buffer.getData(), 0, 4, false);
                    if (buffer.readUnsignedInt() == 1464156752L) {
                        z = true;
                    }
                }
                return z;
            }
        }
    }

    /**
     * The inner extractor's result code and seek request are returned unchanged for every format.
     */
    @Override
    public final int read(ExtractorInput input, PositionHolder seekPosition) throws EOFException, FileNotFoundException,
            InterruptedIOException, IOException {
        switch (this.format) {
            case 0:
                return this.trackOutput.read(input, seekPosition);
            case 1:
                return this.trackOutput.read(input, seekPosition);
            default:
                return this.trackOutput.read(input, seekPosition);
        }
    }

    @Override
    public final void release() {
        int i = this.format;
    }
}
