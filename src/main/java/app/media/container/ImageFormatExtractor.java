package app.media.container;

import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import K0.G_2;
import androidx.media3.extractor.PositionHolder;

import O2.I_2;
import O2.b0_2;

import androidx.media3.common.util.ParsableByteArray;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.InterruptedIOException;
import java.util.List;

import l0.B_2;
import l0.d;
import l0.t_2;
import l0.x_2;

/**
 * One extractor type for three still-image formats. format only selects the sniff signature and
 * the MIME type; init, seek and read behave the same for all three and go to trackOutput.
 */
public final class ImageFormatExtractor implements Extractor {
    // 0: AVIF, 1: HEIF, 2: WebP
    public final int format;
    /**
     * Four bytes are enough because every signature check compares one 32-bit word at a time.
     */
    public final ParsableByteArray scratch;
    public final G_2 trackOutput;

    /**
     * Any value other than 1 or 2 is built as AVIF, and every other switch also treats it as AVIF.
     */
    public ImageFormatExtractor(int i) {
        this.format = i;
        switch (i) {
            case 1:
                this.scratch = new ParsableByteArray(4);
                this.trackOutput = new G_2(-1, -1, "image/heif");
                return;
            case 2:
                this.scratch = new ParsableByteArray(4);
                this.trackOutput = new G_2(-1, -1, "image/webp");
                return;
            default:
                this.scratch = new ParsableByteArray(4);
                this.trackOutput = new G_2(-1, -1, "image/avif");
                return;
        }
    }

    private final void noOpAvif() {}

    private final void noOpHeif() {}

    private final void noOpWebp() {}

    @Override
    public final Extractor getUnwrappedExtractor() {
        int i = this.format;
        return this;
    }

    @Override
    public final List getSniffFailureDetails() {
        int i = this.format;
        O2.G_2 iterator = I_2.j;
        return b0_2.m;
    }

    @Override
    public final void init(ExtractorOutput output) {
        // All branches are identical; the switch only keeps a separate path for each format.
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

    @Override
    public final boolean sniff(ExtractorInput input) {
        switch (this.format) {
            case 0: {
                DefaultExtractorInput stream = (DefaultExtractorInput) input;
                boolean z = false;
                // An ISO box starts with a four-byte size before the "ftyp" type. The size is not
                // compared, so a box of any length passes.
                stream.a(4, false);
                ParsableByteArray buffer = this.scratch;
                buffer.E(4);
                stream.q(buffer.data, 0, 4, false);
                // "ftyp" box followed by the "avif" brand
                if (buffer.x() == 1718909296) {
                    buffer.E(4);
                    stream.q(buffer.data, 0, 4, false);
                    if (buffer.x() == 1635150182) {
                        z = true;
                    }
                }
                return z;
            }
            case 1: {
                DefaultExtractorInput stream = (DefaultExtractorInput) input;
                boolean z = false;
                // As for AVIF, the leading box size is left uncompared.
                stream.a(4, false);
                ParsableByteArray buffer = this.scratch;
                buffer.E(4);
                stream.q(buffer.data, 0, 4, false);
                // "ftyp" box followed by the "heic" brand
                if (buffer.x() == 1718909296) {
                    buffer.E(4);
                    stream.q(buffer.data, 0, 4, false);
                    if (buffer.x() == 1751476579) {
                        z = true;
                    }
                }
                return z;
            }
            default: {
                ParsableByteArray buffer = this.scratch;
                buffer.E(4);
                byte[] data = buffer.data;
                DefaultExtractorInput stream = (DefaultExtractorInput) input;
                boolean z = false;
                stream.q(data, 0, 4, false);
                // "RIFF" header with "WEBP" form type
                if (buffer.x() == 1380533830L) {
                    // In RIFF the four bytes between the tag and the form type hold the file size,
                    // so they are not compared.
                    stream.a(4, false);
                    buffer.E(4);
                    stream.q(buffer.data, 0, 4, false);
                    if (buffer.x() == 1464156752L) {
                        z = true;
                    }
                }
                return z;
            }
        }
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder seekPosition) throws EOFException, FileNotFoundException,
            InterruptedIOException, B_2, l0.a_2, d, l0.q_2, t_2, x_2 {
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
        // There is nothing to free for any format.
        int i = this.format;
    }
}
