/*
 * Decoder input buffer that carries an extra long count field.
 */
package app.pool;

import androidx.media3.decoder.DecoderInputBuffer;

public final class CountedBuffer extends DecoderInputBuffer {
    public long count;

    public CountedBuffer(int i) {
        super(i);
    }
}
